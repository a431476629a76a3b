/*
 * Dialog contract: open returns a result code, and getValue returns the edited text.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public interface CellEditorDialog {

	public int open();

	public String getValue();

}
