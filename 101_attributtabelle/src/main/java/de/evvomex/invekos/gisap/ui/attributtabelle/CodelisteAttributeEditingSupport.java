/*
 * Edits a code list attribute of a table row through a dialog-based cell editor. A new editor is
 * built for each element from the row's current attribute text, the viewer, the dialog show policy
 * and the owning view part. setValueInternal is empty, so this class never writes the edited value
 * back to the row itself.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;

public class CodelisteAttributeEditingSupport
	extends GisapEditingSupport
{

	private final DialogCellEditorShowPolicy dialogCellEditorPolicy;

	@Inject
	public CodelisteAttributeEditingSupport(
	        @Assisted TableViewer viewer,
	        @Assisted String fieldname,
	        @Assisted DialogCellEditorShowPolicy dialogCellEditorPolicy,
	        @Assisted AttributeEditingPolicy editingPolicy,
	        @Assisted TabellenViewPart tabellenViewPart ) {

		super( viewer, fieldname, editingPolicy, tabellenViewPart );

		this.dialogCellEditorPolicy = dialogCellEditorPolicy;
	}

	@Override
	protected CellEditor createCellEditor( Object element ) {

		TableContentRow<?> tableRowObject = (TableContentRow<?>) element;
		TableViewer tableViewer = (TableViewer) getViewer();

		// The cast requires the attribute to be a String or null; any other type throws
		// ClassCastException.
		String cell = (String) tableRowObject.getAttribute( this.fieldname );

		DefaultCellDialogEditor cb = new DefaultCellDialogEditor(
		        tableViewer.getTable(),
		        tableRowObject, cell, tableViewer, this.dialogCellEditorPolicy, this.parent );

		return cb;
	}

	@Override
	protected Object getValueInternal( TableContentRow<?> tableRowObject ) {
		// Reads the raw attribute without conversion, unlike createCellEditor, which casts it to
		// String.
		return tableRowObject.getAttribute( this.fieldname );
	}

	@Override
	protected void setValueInternal( TableContentRow<?> tableRowObject, Object value ) {

	}
}
