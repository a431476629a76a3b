/*
 * Passes the text chosen in the GUI through unchanged as the domain value.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public class StringAttributeValueHandler extends GuiToTableContentRowValueHandler {

	@Override
	public Object convertGuiToDomainValue(String selectionItem) {
		return selectionItem;
	}
}
