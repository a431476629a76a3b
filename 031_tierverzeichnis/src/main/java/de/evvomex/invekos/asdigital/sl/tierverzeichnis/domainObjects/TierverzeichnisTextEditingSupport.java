/*
 * Cell editing for text columns. The cell shows the row attribute's toString, and an edited value
 * is optionally converted, compared with the cached old value, checked and written to the row.
 * getValueInternal fills oldValue and setValueInternal reads it, so the viewer must read a cell
 * before it applies that cell's edit.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.GisapEditingSupport;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.attributtabelle.TextGuiValue2DomainConverter;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

public class TierverzeichnisTextEditingSupport extends GisapEditingSupport
{

    /**
     * Holds the string shown when editing began, or empty for a null attribute; each cell read
     * overwrites it.
     */
    private Object oldValue = "";
    private TextGuiValue2DomainConverter<?> textGuiValue2DomainConverter;
    private TierEditingSupportValidityCheck validityCheck;

    private final Logger logger = Logger.getLogger(TierverzeichnisTextEditingSupport.class);


    /**
     * Constructor of {@link TierverzeichnisTextEditingSupport}
     * 
     * @param viewer
     * @param name
     * @param editingPolicy
     * @param parent
     * @param validityCheck
     */
    public TierverzeichnisTextEditingSupport(TableViewer viewer, String name, AttributeEditingPolicy editingPolicy, TabellenViewPart parent,
                                             TierEditingSupportValidityCheck validityCheck)
    {
        super(viewer, name, editingPolicy, parent);
        this.validityCheck = validityCheck;
    }


    @Override
    protected CellEditor createCellEditor(Object element)
    {
        return new TextCellEditor(((TableViewer) getViewer()).getTable());
    }


    @Override
    protected Object getValueInternal(TableContentRow<?> rowElement)
    {

        if (rowElement.getAttribute(fieldname) != null)
        {
            oldValue = rowElement.getAttribute(fieldname).toString();
        }
        else
        {
            oldValue = "";
        }

        return oldValue;
    }


    @Override
    protected void setValueInternal(TableContentRow<?> rowElement, Object value)
    {

        // need to convert value first
        if (textGuiValue2DomainConverter != null)
        {
            // When a converter is set, value must be a String. The converted result is what gets
            // compared and stored.
            value = textGuiValue2DomainConverter.convert((String) value);
        }

        // Unchanged values are skipped. Because oldValue is a String, a converted value that is
        // not a String always compares as unequal.
        if (!oldValue.equals(value))
        { // add only changed values

            // A changed value that fails the check is dropped without any log entry.
            if (validityCheck.isValid(String.valueOf(value)))
            {
                parent.setDoRefresh(false);
                ((TableContentRow) rowElement).setAttribute(fieldname, value);

                // Redraws only this row after the write.
                getViewer().update(rowElement, null);

                logger.debug("ich war hier habe etwas gemacht");
            }

        }
        else
        {

            logger.debug("ich war hier aber habe nix gemacht");
        }

    }


    /**
     * You can set a value converter. The values are converted on setting them to the attribute.
     * 
     * @param converter
     */
    public void setGuiValueToDomainConverter(TextGuiValue2DomainConverter<?> converter)
    {
        // Passing null turns conversion off; the converter applies only to edits made after this
        // call.
        this.textGuiValue2DomainConverter = converter;
    }
}
