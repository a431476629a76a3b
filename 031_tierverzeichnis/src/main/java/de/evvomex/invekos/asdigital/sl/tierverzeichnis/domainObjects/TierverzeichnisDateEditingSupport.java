/*
 * Cell editing for date columns. The cell shows the row's LocalDate as formatted text, and the
 * entered text is checked, parsed back to a LocalDate and written to the row. getValueInternal
 * caches the displayed text in oldValue and setValueInternal compares against that cache, so the
 * viewer must read a cell before it applies that cell's edit.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;
import de.evvomex.invekos.gisap.ui.attributtabelle.GisapEditingSupport;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import java.time.LocalDate;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

public class TierverzeichnisDateEditingSupport extends GisapEditingSupport
{

    /**
     * Text shown when editing began, or empty when the row had no date. One instance serves every
     * row, so this holds the text of the last cell read.
     */
    private String oldValue = "";
    private TierEditingSupportValidityCheck validityCheck;
    private Logger logger = Logger.getLogger(TierverzeichnisDateEditingSupport.class);


    public TierverzeichnisDateEditingSupport(ColumnViewer viewer, String fieldname, AttributeEditingPolicy editingPolicy, TabellenViewPart parent,
                                             TierEditingSupportValidityCheck validityCheck)
    {
        super(viewer, fieldname, editingPolicy, parent);
        this.validityCheck = validityCheck;
    }


    @Override
    protected CellEditor createCellEditor(Object element)
    {
        return new TextCellEditor(((TableViewer) getViewer()).getTable());
    }


    @Override
    protected Object getValueInternal(TableContentRow<?> currentTableRow)
    { 
        // The attribute must be a LocalDate or null, otherwise the cast throws ClassCastException.
        LocalDate currentTableRowEntry = (LocalDate) currentTableRow.getAttribute(fieldname);
        if (currentTableRowEntry != null)
        {
            oldValue =
                DateFormatter.getInstance()
                    .formatDateToStringDatum(currentTableRowEntry);
        }
        else
        {
            oldValue = "";
        }

        return oldValue;
    }


    @Override
    protected void setValueInternal(TableContentRow<?> currentTableRow, Object value)
    {
    		
       // The check runs on String.valueOf(value), so a null value is checked as the text "null". A
       // rejected value leaves the row unchanged and is not logged.
       if(this.validityCheck.isValid(String.valueOf(value))) {        		
    		
           LocalDate newDate = null;
           try
           {
               newDate =
                   DateFormatter.getInstance().formatStringDatumToDate(String.valueOf(value).trim());
               // Text that parses to null while the cell had a date clears the attribute to null.
               if (newDate == null && !oldValue.isEmpty() && !oldValue.equals(""))
               {
                   // add attribute to container
                   parent.setDoRefresh(false);
                   // Turns the parent's refresh flag off before writing, then redraws only this
                   // row; passing null properties to update refreshes all of the row's labels.
                   currentTableRow.setAttribute(fieldname, newDate);
                   getViewer().update(currentTableRow, null);
               }
               else
               {
    
                   // if new entry and old entry differs
                   if (!value.equals(oldValue))
                   {
                       // add attribute to container
                       parent.setDoRefresh(false);
                       // The comparison above uses the untrimmed text, so input that differs from
                       // the cached text only by surrounding spaces still writes the parsed date.
                       currentTableRow.setAttribute(fieldname, newDate);
                       getViewer().update(currentTableRow, null);
                   }
                   else
                   {
                       logger.debug(new StringBuilder().append("angegebenes Datum '").append(newDate).append("' entspricht vorhandenem Datum '")
                           .append(oldValue).append("'! Es wird nix gemacht.").toString());
                   }
               }
           }
           catch (Exception e)
           {
               // Parse failures and any other exception in this block are logged here and not
               // rethrown.
               logger.error(new StringBuilder().append("Fehler beim Wandeln des Datums '").append(value).append("'!").toString(), e);
           }
       }
    		

    }

}
