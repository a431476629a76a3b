/*
 * Defines the read-only column headers of the historic Streuobst tree table. Each call passes an
 * attribute key, a display label, a sorter name and two numbers.
 */
package de.evvomex.gisap.sl.stof.tabellen;

import de.evvomex.invekos.gisap.tabellen.StaticTabellenkopfElemente;

public class HistorischeStobTabellenKopfElemente extends StaticTabellenkopfElemente {

    protected void initElemente() {
        addNewReadOnlyTabellenkopfElementFor("ID", "ID", "LongSorter", 90, 1);
        addNewReadOnlyTabellenkopfElementFor("KENNUNG", "Kennung", "TextSorter", 90, 1);
        addNewReadOnlyTabellenkopfElementFor("VON", "Von", "LongSorter", 60, 1);
        addNewReadOnlyTabellenkopfElementFor("BIS", "Bis", "LongSorter", 60, 1);
        // Uses the same AUSZAHLUNG key that FeatureTypeProviderStob writes as a fixed column name.
        addNewReadOnlyTabellenkopfElementFor("AUSZAHLUNG", "Auszahlungsantrag", "TextSorter", 120, 3);
        addNewReadOnlyTabellenkopfElementFor("ERSATZ", "Ersatzpflanzung", "TextSorter", 100, 3);
        addNewReadOnlyTabellenkopfElementFor("ERSETZT_ID", "ersetzt Baum", "LongSorter", 80, 1);
        addNewReadOnlyTabellenkopfElementFor("BEMERKUNG", "Bemerkung", "TextSorter", 320, 1);
        addNewReadOnlyTabellenkopfElementFor("LASTBEWERT", "letze Bewertung", "TextSorter", 320, 1);
        addNewReadOnlyTabellenkopfElementFor("ZUSTAND", "Zustand", "TextSorter", 80, 1);
        addNewReadOnlyTabellenkopfElementFor("STARTJAHR", "Startjahr", "TextSorter", 100, 1);
    }
}
