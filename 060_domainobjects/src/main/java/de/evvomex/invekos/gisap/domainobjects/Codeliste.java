package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Container für Codeliste-Objekte
 * <p>
 * Bietet Zugriffsmethoden auf die Codes
 *
 * @param <T> Typ des Codelisten-Eintrags-Objektes, von welchem diese concrete Codeliste
 *            Objekte enthält.
 */
@Singleton
public class Codeliste<T extends CodelisteObject> {


    /**
     * Liefer null zurück, oder den Code des Objektes falls
     * dieses nicht null ist.
     *
     * @param codelisteObject Codelisteneintrag, dessen Code man erhalten will
     */
    public static String getCodeString(CodelisteObject codelisteObject) {
        return codelisteObject == null ? null : codelisteObject.getCode();
    }

    /**
     * Insertion order is kept, and getList, getByCode and getByBezeichnung all see the entries in
     * the order they were added.
     */
    private final List<T> containedItems;

    /**
     * ist die Liste aller Codes in der Codeliste
     */
    private String[] codesOfContainedItems;

    /**
     * ist die Liste aller Bezeichnungen in der Codeliste
     */
    private String[] bezeichnungenOfContainedItems;

    private final ListUtil listUtil = new ListUtil();


    /**
     * Konstruktor der Klasse
     * <p>
     * initialisiert den internen Speicher für die Codelisteneinträge
     */
    public Codeliste() {
        containedItems = new ArrayList<>();
    }

    /**
     * Fuegt den uebergebenen Codelisteneintrag zur Codeliste hinzu.
     *
     * @param codelistItem hinzuzufuegender Codelisteneintrag
     */
    public void add(T codelistItem) {
        containedItems.add(codelistItem);
    }

    /**
     * Liefert das Codelisten-Eintragsobjekt, welches den übergebenen {@link String} als Code besitzt.
     * <p>
     * Liefert null, wenn kein entsprechendes Eintragsobjekt vorhanden
     *
     * @param code Code zu dem der Codelisten-Eintrag gesucht werden soll.
     * @return Codeliste-Eintrag zum Code.
     */
    public T getByCode(String code) {
        // Linear search with a case-sensitive comparison; with duplicate codes the entry added
        // first wins.
        for (T item : containedItems) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }


    /**
     * Liefert den Codelisten-Eintrag, dessen Bezeichnung der uebergebenen Bezeichnung entspricht.
     * <p>
     * Es erfolgt ein Vergleich unabhaengig von Gross/Kleinschreibung
     * <p>
     * Liefert null, wenn kein entsprechendes Element vorhanden
     *
     * @param bez gesuchte Bezeichnung
     * @return Codeliste-Eintrag mit der gesuchten Bezeichnung
     */
    public T getByBezeichnung(String bez) {
        for (T item : containedItems) {
            // Case-insensitive, and the first match in insertion order wins; a null bez never
            // matches.
            if (item.getBezeichnung().equalsIgnoreCase(bez)) {
                return item;
            }
        }
        return null;
    }

    /**
     * @return Liste der Codelisteneintrage dieser Codeliste
     */
    public List<T> getList() {
        // Returns the internal list itself, so changes made by the caller change this Codeliste.
        return containedItems;
    }

    /**
     * @param commaSeparatedListOfCodes durch Kommatas getrennte Liste von Codes
     * @return Liste aller ermittelten Codelisteneintraege oder leere Liste. Nie null.
     */
    public List<T> getListByCodes(String commaSeparatedListOfCodes) {
        List<T> codeObjects = new ArrayList<T>();
        // A null string gives an empty list rather than an exception.
        if (commaSeparatedListOfCodes != null) {
            codeObjects = getListByCodes(listUtil.createListFromCommaSeparatedStrings(commaSeparatedListOfCodes));
        } else {
            codeObjects = new ArrayList<T>();
        }
        return codeObjects;
    }

    /**
     * Der Code "*" liefert alle Eintraege, sortiert nach Code.
     *
     * @param codeIterable Iterable ueber alle Code-Strings
     * @return Liste aller ermittelten Codelisteneintraege oder leere Liste. Nie null.
     */
    public List<T> getListByCodes(Iterable<String> codeIterable) {
        List<T> codeObjects = new ArrayList<T>();
        Iterator<String> it = codeIterable.iterator();
        while (it.hasNext()) {
            String code = it.next();
            // Only an element exactly equal to "*" returns all entries; it is not trimmed, and
            // entries already collected are dropped. For example, ["1", "*"] returns all entries
            // sorted by code.
            if (code.equals("*")) {
                return getListSortedByCode();
            } else {
                // Unknown codes are skipped without notice, and duplicates are kept, so ["1", "1"]
                // yields the entry twice.
                T codeObject = getByCode(code.trim());
                if (codeObject != null) {
                    codeObjects.add(codeObject);
                }
            }
        }
        return codeObjects;
    }

    /**
     * @return die nach Bezeichnungen sortierte Liste aller Codelisteneintraege
     */
    public List<T> getListSortedByBezeichnung() {
        return getSortedList(c -> c.getBezeichnung());
    }

    private List<T> getSortedList(CodeAttributeAccessor codeAccessor) {
        // Sorts a copy, so the stored insertion order stays unchanged.
        final List<T> sortedList = new ArrayList<T>(getList());
        Collections.sort(sortedList, new CodeBezeichnungComparator<T>(codeAccessor));
        return sortedList;
    }

    /**
     * @return die nach Code alphabetisch sortierte Liste der Codelisteneintraege
     */
    public List<T> getListSortedByCode() {
        return getSortedList(c -> c.getCode());
    }


    /**
     * Liefert die Codes aller Eintraege in der Reihenfolge der Liste.
     * <p>
     * Das Array wird beim ersten Aufruf erstellt und danach wiederverwendet.
     *
     * @return codesOfContainedItems
     */
    public String[] getContainedCodes() {
        // Built once and then cached, so entries added later are not reflected. The same array is
        // returned every time, so writing into it changes later results.
        if (codesOfContainedItems == null) {
            codesOfContainedItems = new String[getList().size()];
            int i = 0;
            Iterator<T> iter = getList().iterator();
            while (iter.hasNext()) {
                T code = iter.next();
                codesOfContainedItems[i] = code.getCode();
                i++;
            }
        }
        return codesOfContainedItems;
    }

    /**
     * Erstellt einen String-Array mit den Bezeichnungen der einzelnen
     * Eintraege in der Liste.
     * <p>
     * Die Bezeichnungen werden alphabetisch sortiert
     *
     * @return bezeichnungenOfContainedItems die Bezeichnungen, die in der Liste enthalten sind
     */
    public String[] getContainedBezeichnungen() {
        // wird nur erstellt, wenn null
        if (bezeichnungenOfContainedItems == null) {
            bezeichnungenOfContainedItems = new String[getList().size()];
            int i = 0;
            Iterator<T> iter = getList().iterator();
            while (iter.hasNext()) {
                T code = iter.next();
                // String.valueOf turns a null Bezeichnung into "null", so Arrays.sort never meets
                // a null element.
                String s = String.valueOf(code.getBezeichnung());
                bezeichnungenOfContainedItems[i] = s;
                i++;
            }
            // Uses the natural String order, which is case-sensitive and not locale-aware, unlike
            // getListSortedByBezeichnung.
            Arrays.sort(bezeichnungenOfContainedItems);
        }
        return bezeichnungenOfContainedItems;
    }

    /**
     * @param commaSeparatedCodesList String mit mit Kommatas getrennte Liste von Einträgen dieser Codeliste
     * @param codeFilter              Predicate, welches zum filtern der Liste verwendet wird
     * @return durch Komma getrennte Liste der Codes der Einträge, die den Filter erfüllen;
     * null bei Filterergebnis von Größe 0.
     */
    public String filterCodes(String commaSeparatedCodesList, Predicate<T> codeFilter) {
        final List<T> codes = getListByCodes(commaSeparatedCodesList);
        final List<T> filteredCodes = codes.stream().filter(codeFilter).collect(Collectors.toList());
        // The result keeps the order of the input codes, so "3,1" with both passing gives "3,1";
        // "*" gives all passing codes sorted by code.
        return filteredCodes.isEmpty() ? null : filteredCodes.stream().map(c -> c.getCode()).collect(Collectors.joining(","));
    }
}
