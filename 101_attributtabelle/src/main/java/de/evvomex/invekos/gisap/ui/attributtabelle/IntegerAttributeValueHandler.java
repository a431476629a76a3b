/*
 * Parses table text as an Integer: "42" gives 42, and non-numeric text throws
 * NumberFormatException.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public class IntegerAttributeValueHandler extends GuiToTableContentRowValueHandler {

	@Override
	public Object convertGuiToDomainValue(String selectionItem) {
		return Integer.parseInt(selectionItem);
	}

	
	
}
