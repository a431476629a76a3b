/*
 * Cell editor for a table row's correction code that opens KorrekturcodeDialog instead of an
 * inline control. The constructor builds the editor and opens the dialog at once. The dialog
 * receives the row and its current comma-separated CODE value. When the user picks a code, the
 * result is kept in currentValue, shown in a plain label and returned from doGetValue. The parent
 * view's refreshing is switched off while the dialog is open.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * CellEditor-Implementation für das Setzen der Korrektur-Codes.
 */
public class KorrekturcodeCellDialogEditor extends DialogCellEditor
{

    private final TableContentRow<?> selectedTableRow;
    private final Codeliste<Korrekturcode> codeliste;
    /**
     * Holds the value to show and report; it starts as the caller's value and is replaced only
     * when the dialog returns 0.
     */
    private String currentValue;
    private final TableViewer viewer;
    private Label l;
    private final TabellenViewPart parentView;

    public KorrekturcodeCellDialogEditor(Composite parent, Codeliste<Korrekturcode> codeliste,
        TableContentRow<?> selectedFeature, String currentValue, TableViewer viewer,
        TabellenViewPart schlagerfassungView)
    {
        selectedTableRow = selectedFeature;
        this.codeliste = codeliste;
        this.currentValue = currentValue;
        this.viewer = viewer;
        parentView = schlagerfassungView;
        // create must run before openDialogBox so that the label exists; the dialog therefore
        // opens as soon as the editor is built.
        create(parent);
        openDialogBox(parent);
    }

    @Override
    protected Control createContents(Composite cell)
    {
        l = new Label(cell, SWT.NONE);
        if (currentValue == null)
        {
            l.setText("");
        }
        else
        {
            l.setText(currentValue);
        }
        return l;
    }

    @Override
    protected void updateContents(Object value)
    {
        // The passed value is ignored; the label always shows currentValue.
        l.setText(String.valueOf(currentValue));
    }

    @Override
    protected Object openDialogBox(Control cellEditorWindow)
    {
        KorrekturcodeDialog dialog = new KorrekturcodeDialog(cellEditorWindow.getShell(),
            codeliste.getList());
        ArrayList<TableContentRow<?>> selectedTableRows = new ArrayList<>();
        selectedTableRows.add(selectedTableRow);
        dialog.setSelectedFeatures(selectedTableRows);

        // The CODE attribute is read as a comma-separated list, for example "3,12" becomes
        // ["3","12"]; null is treated as "", which splits to [""], and the dialog drops that empty
        // entry.
        String clb = (String) selectedTableRow.getAttribute("CODE");
        if (clb == null)
        {
            clb = "";
        }
        dialog.setSelectedItems(clb.split(","));
        // Refresh stays off while the modal dialog runs, and the finally block switches it back on
        // even if the dialog throws.
        parentView.setDoRefresh(false);
        try
        {
            // 0 means a code was clicked; cancelling or closing the window yields 1 and leaves
            // currentValue unchanged.
            if (dialog.open() == 0)
            {
                currentValue = dialog.getValue();
                for (Object tableRow : selectedTableRows)
                {
                    // A null property list asks JFace to refresh the whole row, so the new code
                    // appears at once.
                    viewer.update(tableRow, null);
                }
            }
        }
        finally
        {
            parentView.setDoRefresh(true);
        }
        return currentValue;
    }

    @Override
    protected Object doGetValue()
    {
        return currentValue;
    }
}
