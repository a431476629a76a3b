package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.jface.viewers.ColumnViewer;

/**
 * Diese Klasse dient zur Konvertierung des Attributes im Backing Data Model. 
 * 
 */
public abstract class GuiToTableContentRowValueHandler {

	/**
	 * Konvertiere den aus dem GUI Part der Tabelle kommenden Wert in einen Domain Wert. 
	 */
	public abstract Object convertGuiToDomainValue(String guiValue); 
	

	/**
	 * Conversion runs first, so a failing conversion leaves both the refresh state and the row
	 * untouched. Refresh is switched off but not back on here.
	 */
	public void setValue(TableContentRow<?> tableRow, TabellenViewPart parent, ColumnViewer viewer, String fieldname, String guiValue) {
		Object newValue = convertGuiToDomainValue(guiValue);
		parent.setDoRefresh(false);
		tableRow.setAttribute(fieldname, newValue);
		viewer.update(tableRow, null);
    }
	
}
