/*
 * Defines the header of the read-only table for historical Schlag data. Each call registers one
 * column and links a data attribute key to a header label, a sorter named by string and a width.
 * Some columns also get a named formatter through the returned element. Previous-year and
 * current-year values sit side by side as separate columns, such as Schlag number, crop type and
 * area.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import de.evvomex.invekos.gisap.tabellen.StaticTabellenkopfElemente;

public class HistorischeSchlagTabellenKopfElemente extends StaticTabellenkopfElemente {

	@Override
	protected void initElemente() {
		// Both Schlag number columns sort as longs and share the Schlag formatter.
		addNewReadOnlyTabellenkopfElementFor("V_SCHLAGNR", "Schlag Nr. Vorjahr", "LongSorter", 100, 1)
				.setFormat("SchlagFormatter");
		addNewReadOnlyTabellenkopfElementFor("SCHLAGNR", "Schlag Nr.", "LongSorter", 100, 1)
				.setFormat("SchlagFormatter");
		addNewReadOnlyTabellenkopfElementFor("FLIK", "FLIK", "TextSorter", 110, 1);
		addNewReadOnlyTabellenkopfElementFor("VNCODE", "Kulturart Vorjahr", "IntegerSorter", 90, 1);
		// The area columns sort as doubles and are shown through the AreaRounder format.
		addNewReadOnlyTabellenkopfElementFor("VJ_GR", "Festgst. Schlaggröße Vorjahr", "DoubleSorter", 100, 1)
				.setFormat("AreaRounder");
		addNewReadOnlyTabellenkopfElementFor("GR", "Schlaggröße", "DoubleSorter", 100, 1)
				.setFormat("AreaRounder");
		addNewReadOnlyTabellenkopfElementFor("LE_ANTEIL", "davon LE", "DoubleSorter", 60, 1)
				.setFormat("AreaRounder");

		addNewReadOnlyTabellenkopfElementFor("LAGE_BEZ", "Lagebezeichnung", "TextSorter", 120, 1);
		addNewReadOnlyTabellenkopfElementFor("NCODE", "Code Kulturart", "CodelisteObjectByIntCodeSorter", 85,
				1);
		addNewReadOnlyTabellenkopfElementFor("CODE_BEZ", "Kulturart", "TextSorter", 100, 1);

		addNewReadOnlyTabellenkopfElementFor("SAATGUT", "Arten", "TextSorter", 80, 1);
		addNewReadOnlyTabellenkopfElementFor("SUB_CODE", "ÖVF/AUKM", "TextSorter", 80, 1);
		// These two columns pass 3 as the last argument, while every other column passes 1.
		addNewReadOnlyTabellenkopfElementFor("NICHT_ZA", "Nichtakt. ZA", "IntegerSorter", 75, 3);
		addNewReadOnlyTabellenkopfElementFor("EGS", "EGS", "IntegerSorter", 40, 3);
		addNewReadOnlyTabellenkopfElementFor("EROSION", "Erosion", "TextSorter", 50, 1);
		addNewReadOnlyTabellenkopfElementFor("DGLSTAT", "DGL-Stat.", "TextSorter", 65, 1);
		addNewReadOnlyTabellenkopfElementFor("DGLENT", "DGL-Entst.", "TextSorter", 65, 1);
		// This share column sorts as a double but gets no AreaRounder format, unlike the area
		// columns above.
		addNewReadOnlyTabellenkopfElementFor("DGLGROE", "DGL-Anteil", "DoubleSorter", 65, 1);
		addNewReadOnlyTabellenkopfElementFor("ERLAEUTERU", "Erläuterungen", "TextSorter", 100, 1);
		addNewReadOnlyTabellenkopfElementFor("FP23_CODE", "Maßnahmen 2023", "TextSorter", 110, 1);

	}

}
