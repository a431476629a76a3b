package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class CodelisteA extends Codeliste<CodeA> {

    private static final String DELIMITER_CODE_AND_BEZEICHNUNG = " ";

    /**
     * ist die Liste aller Codes der Codeliste A mit Bezeichnung
     */
    private String[] codesAndBezeichnung;

    private CodeA ungueltigerCode;

    /**
     * Konstruktor der Klasse
     */
    public CodelisteA() {
        // Every CodelisteA starts with the invalid entry with code 0 as its first element.
        this.add(getUngueltigerCode());
    }

    /**
     * Liefert fuer jeden Codeliste-A-Eintrag, der in der CodeListe enthalten ist
     * einen String, welcher Code und Bezeichnung in der Form "Code (Bezeichnung)" enthält.
     *
     * @return String-Array mit allen Codes und deren Bezeichnung
     */
    public String[] getContainedCodesWithBezeichnung() {
        if (codesAndBezeichnung == null) {
            final List<CodeA> codeAList = this.getList();
            codesAndBezeichnung = new String[codeAList.size()];
            int i = 0;
            for (final CodeA codeAItem : codeAList) {
                // Builds the form "Code (Bezeichnung)", so code 12 with Bezeichnung "Mais" gives
                // "12 (Mais)". The array is cached, so entries added later are missing from it.
                codesAndBezeichnung[i++] = new StringBuilder(String.valueOf(codeAItem.getCode())).append(DELIMITER_CODE_AND_BEZEICHNUNG).append("(")
                        .append(codeAItem.getBezeichnung()).append(")").toString();
            }
        }
        return codesAndBezeichnung;
    }

    /**
     * @param codeWithBezeichnung String in der Form "Code (Bezeichnung)"
     * @return {@link CodeA} zum gegebenen Code (ohne Bezeichnung), oder null, wenn kein Objekt für den gegebenen Code vorhanden
     */
    public CodeA getByCodeWithBezeichnung(String codeWithBezeichnung) {
        // The code is the text before the first space, so "12 (Mais)" gives "12"; a string without
        // a space is looked up as a whole.
        final String[] parts = codeWithBezeichnung.split(DELIMITER_CODE_AND_BEZEICHNUNG);
        return getByCode(parts[0]);
    }

    /**
     * Liefert nie null.
     * <p>
     * Méthode ist public, um ungültige Codelisteneinträge in allen Codelisten ergänzen zu können.
     *
     * @return Codelisteneintrag mit dem Code 0, der als ungültig gilt.
     */
    public CodeA getUngueltigerCode() {
        // Created once, so every call returns the same instance, which is also the one added in
        // the constructor.
        if (ungueltigerCode == null) {

            ungueltigerCode = new CodeA();
            ungueltigerCode.setKulturart("ungültig");
            ungueltigerCode.setZugeordnetesSaatgut(new ArrayList<>());
            ungueltigerCode.setCode(0);
        }
        return ungueltigerCode;
    }

}
