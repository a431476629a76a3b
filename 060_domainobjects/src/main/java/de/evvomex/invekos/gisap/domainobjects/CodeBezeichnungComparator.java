package de.evvomex.invekos.gisap.domainobjects;

import java.text.Collator;
import java.util.Comparator;

/**
 * Comparator für Codelisteneinträge, welcher nach dem über den {@link CodeAttributeAccessor}
 * gelieferten Attribut alphabetisch sortiert. Null-Werte werden vorne einsortiert.
 */
class CodeBezeichnungComparator<T extends CodelisteObject> implements Comparator<T> {

    private final CodeAttributeAccessor codeAccessor;

    public CodeBezeichnungComparator(CodeAttributeAccessor codeAccessor) {
        this.codeAccessor = codeAccessor;
    }

    /**
     * Vergleicht anhand des über den Accessor gelieferten Attributs der Objekte
     *
     * @param code1 erster Code
     * @param code2 zweiter Code
     */
    @Override
    public int compare(T code1, T code2) {

        // Null entries sort before all others and two nulls are equal, so the accessor is only
        // called once both entries are non-null.
        if (code1 == null) {
            if (code2 == null) {
                return 0;
            }
            return -1;
        }
        if (code2 == null) {
            return 1;
        }
        // An entry whose attribute is null comes before any entry that has a value.
        if (codeAccessor.get(code1) == null) {
            if (codeAccessor.get(code2) == null) {
                return 0;
            }
            return -1;
        }
        if (codeAccessor.get(code2) == null) {
            return 1;
        }

        // Collator.getInstance uses the default locale, so the order depends on the locale of the
        // JVM.
        return Collator.getInstance().compare(codeAccessor.get(code1), codeAccessor.get(code2));
    }
}
