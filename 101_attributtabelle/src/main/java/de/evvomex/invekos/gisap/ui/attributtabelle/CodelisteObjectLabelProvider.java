/*
 * Renders a cell holding a code-list object as text through the given printer, empty when the row
 * has no value, and grays the background of columns that are not editable.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class CodelisteObjectLabelProvider extends ColumnLabelProvider {

    private final String fieldName;
    private final CodelisteObjectPrinter codelisteObjectPrinter;
    private boolean isEditable;

    public CodelisteObjectLabelProvider(String fieldName, CodelisteObjectPrinter codelisteObjectPrinter, boolean isEditable) {
	this.fieldName = fieldName;
	this.codelisteObjectPrinter = codelisteObjectPrinter;
	this.isEditable = isEditable;
    }

    @Override
    public String getText(Object element) {
        TableContentRow<?> tableRow = (TableContentRow<?>) element;
	CodelisteObject code = (CodelisteObject) tableRow.getAttribute(fieldName);
	if (code == null) {
	    return "";
	}

	return codelisteObjectPrinter.print(code);
    }

    @Override
    public Color getBackground(Object element) {
	if (!isEditable) {
	    // Display.getCurrent is non-null only on the UI thread, which is where JFace calls label
	    // providers.
	    Display currentDisplay = Display.getCurrent(); 
	    return currentDisplay.getSystemColor(SWT.COLOR_GRAY);
	}
	// null leaves the table's default background.
	return null;
    }

}
