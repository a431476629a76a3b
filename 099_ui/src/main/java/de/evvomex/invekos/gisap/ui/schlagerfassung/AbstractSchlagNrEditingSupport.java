/*
 * Lets a table cell edit a Schlag number as plain text. Reading a cell turns the row's attribute
 * into its display form through the SchlagnummerGuiIOHandler. On commit, the same handler checks
 * the entered text before a subclass writes it into the row. Text that fails the check triggers
 * the handler's format message, and the row is left as it was.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.GisapEditingSupport;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

public abstract class AbstractSchlagNrEditingSupport extends GisapEditingSupport {

    /**
     * Holds the display value last returned by getValueInternal; it starts as an empty string and
     * is never set to null.
     */
    private Object oldValue = "";
    /**
     * Protected so subclasses can reuse the same handler when they store the number.
     */
    protected final SchlagnummerGuiIOHandler schlagnummerGuiIOHandler;

    public AbstractSchlagNrEditingSupport(TableViewer viewer, String fieldname,
	    AttributeEditingPolicy editingPolicy,
	    SchlagnummerGuiIOHandler schlagnummerGuiIOHandler,
	    TabellenViewPart tabellenViewPart) {
	super(viewer, fieldname, editingPolicy, tabellenViewPart);
	this.schlagnummerGuiIOHandler = schlagnummerGuiIOHandler;
    }

    @Override
    protected CellEditor createCellEditor(Object element) {
	// The cast relies on the viewer being a TableViewer, which the constructor's parameter type
	// requires.
	return new TextCellEditor(((TableViewer) getViewer()).getTable());
    }

    @Override
    protected Object getValueInternal(TableContentRow<?> currentTableRow) {

	/* test is needed here, because attributes could be NULL */
	if (currentTableRow.getAttribute(fieldname) != null) {
	    // Non-null attributes are first turned into text with toString, then passed through the
	    // handler to get their display form.
	    oldValue = schlagnummerGuiIOHandler
		    .convertToGuiValue(currentTableRow.getAttribute(fieldname).toString());
	}
	else {
	    // A null attribute shows as an empty cell rather than the text "null".
	    oldValue = "";
	}

	return oldValue;
    }

    /**
     * @see org.eclipse.jface.viewers.EditingSupport#setValue(Object, Object)
     */
    @Override
    protected void setValueInternal(TableContentRow<?> currentTableRow, Object value) {
	// The cast expects a String, which is what the TextCellEditor created above supplies.
	String schlagnummerAsString = (String) value;

	if (schlagnummerGuiIOHandler.isValid(schlagnummerAsString)) {
	    // The parent's refresh flag is raised only on the valid path, and before the number is
	    // stored.
	    parent.setDoRefresh(true);

	    setSchlagNummerInTableRowObject(currentTableRow, schlagnummerAsString);
	}
	else {
	    // Rejected text is never passed to setSchlagNummerInTableRowObject, so the row keeps its
	    // previous attribute.
	    schlagnummerGuiIOHandler.showInvalidFormatMessage();
	}
    }

    /**
     * Called only after isValid accepted the string, so implementations need not validate again.
     */
    protected abstract void setSchlagNummerInTableRowObject(
	    TableContentRow<?> currentTableRow, String schlagnummer);

}
