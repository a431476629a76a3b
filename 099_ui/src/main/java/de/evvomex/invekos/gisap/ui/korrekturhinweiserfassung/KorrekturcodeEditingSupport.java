/*
 * Editing support for the correction-code column that hands editing to
 * KorrekturcodeCellDialogEditor. createCellEditor builds that editor for the clicked row, which
 * opens the dialog at once. getValueInternal reads the row's attribute named by fieldname.
 * setValueInternal writes nothing itself.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.GisapEditingSupport;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;

/**
 * EditingSupport für das Setzen der Korrekturcodes. Statt eines DropDowns wird ein Dialog geöffnet.
 */
public class KorrekturcodeEditingSupport extends GisapEditingSupport
{
    /**
     * Remembers the last value read by getValueInternal.
     */
    private Object oldValue = "";
    private final Codeliste<Korrekturcode> codeliste;

    @Override
    protected CellEditor createCellEditor(Object element)
    {
        // The current value is passed as a String, so the attribute must hold a String or null.
        TableContentRow<?> feature = (TableContentRow<?>) element;
        TableViewer tableViewer = (TableViewer) getViewer();
        KorrekturcodeCellDialogEditor cb =
            new KorrekturcodeCellDialogEditor(tableViewer.getTable(), codeliste, feature,
                (String) feature.getAttribute(fieldname), tableViewer, parent);
        return cb;
    }

    public KorrekturcodeEditingSupport(TableViewer viewer, String fieldname, TabellenViewPart parent,
        Codeliste<Korrekturcode> codeliste, AttributeEditingPolicy editingPolicy)
    {
        super(viewer, fieldname, editingPolicy, parent);
        this.codeliste = codeliste;
    }

    @Override
    protected Object getValueInternal(TableContentRow<?> tableRow)
    {
        oldValue = tableRow.getAttribute(fieldname);
        return oldValue;
    }

    /**
     * The dialog's click handler writes the chosen code into the row's CODE attribute; this method
     * itself writes nothing.
     */
    @Override
    protected void setValueInternal(TableContentRow<?> tableRow, Object value)
    {
    }

}
