/*
 * Decides for each table row whether an edit dialog may open, and builds that dialog.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public interface DialogCellEditorShowPolicy {

	public boolean isDialogAllowedToOpen(TableContentRow<?> tableRow);
	
	public CellEditorDialog createDialog(TableContentRow<?> tableRow);
	
}
