/*
 * Declares the fixed column heads of the precheck result table, giving each a key, a caption, a
 * sorter name and three settings, with ID as the default sort column.
 */
package de.evvomex.invekos.asdigital.precheck.ui;

import de.evvomex.invekos.gisap.tabellen.StaticTabellenkopfElemente;

public class VAKTabellenkopfElemente extends StaticTabellenkopfElemente {

	@Override
	protected void initElemente() {
		addNewTabellenKopfElementFor("ID", "ID", "LongSorter", 80, 1000, false).setDefaultSortColumn(true);
		addNewTabellenKopfElementFor("typ", "Typ", "TextSorter", 190, 1000, false);
		addNewTabellenKopfElementFor("info", "Info", "TextSorter", 380, 1000, false);
		// Size is the only column that also gets a display format.
		addNewTabellenKopfElementFor("groesse", "Größe", "DoubleSorter", 55, 1000, false).setFormat("AreaRounder");
		
		addNewTabellenKopfElementFor("vorgangsnummer", "Vorgangsnummer", "LongSorter", 100, 1000, false);
	}

}
