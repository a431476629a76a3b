/*
 * Edits a table cell through a checkbox. The row attribute is mapped to a Boolean for display and
 * mapped back to a domain value through the supplied converter. getValueInternal remembers the
 * displayed Boolean in currentValue, and setValueInternal compares the new choice against it, so
 * both must run in that order for the same row. Only a real change writes the attribute and
 * updates that single row in the viewer.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

import java.util.Objects;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TableViewer;

public class CheckBoxEditingSupport
	extends GisapEditingSupport
{

	/**
	 * Last value shown by getValueInternal; setValueInternal compares the new choice against it.
	 */
	protected Boolean currentValue;
	private final CheckBoxGuiValue2DomainConverter<?> guiValueConverter;

	@Override
	protected CellEditor createCellEditor( Object element ) {
		return new CheckboxCellEditor( ((TableViewer) getViewer()).getTable(), 40 );
	}

	public CheckBoxEditingSupport( TableViewer viewer, String fieldname, TabellenViewPart parent,
	        AttributeEditingPolicy editingPolicy, CheckBoxGuiValue2DomainConverter<?> guiValueConverter ) {
		super( viewer, fieldname, editingPolicy, parent );
		this.guiValueConverter = guiValueConverter;
	}

	@Override
	protected Object getValueInternal( TableContentRow<?> currentTableRow ) {
		Object valueFromRow = currentTableRow.getAttribute( this.fieldname );
		this.currentValue = convertDomainValueToBoolean( valueFromRow );
		return this.currentValue;
	}

	private Boolean convertDomainValueToBoolean( Object originalValue ) {
		Boolean boolValue;
		if ( originalValue == null )
			// ein fehlender Wert gilt als nicht gesetzt
			boolValue = Boolean.FALSE;
		else if ( originalValue instanceof Boolean )
			boolValue = (Boolean) originalValue;
		else if ( originalValue instanceof Number ) {
			// Numbers are truncated to int first, so 1.7 reaches integer2Boolean as 1.
			int intValue = ((Number) originalValue).intValue();
			boolValue = FeatureBasedDomainObject.integer2Boolean( intValue );
		} else if ( originalValue instanceof String )
			boolValue = FeatureBasedDomainObject.string2Boolean( originalValue.toString() );
		else
			boolValue = null;
		// Any type other than Boolean, Number or String yields null, which getValueInternal passes
		// on as the cell value.
		return boolValue;
	}

	@Override
	protected void setValueInternal( TableContentRow<?> currentTableRow, Object value ) {

		// Fuellen des Attributs der Tabellenzeile
		Boolean newValue = Boolean.parseBoolean( value.toString() );
		// The converter runs before the change check, so it is called even when nothing is
		// written.
		Object newDomainValue = this.guiValueConverter.convert( newValue );

		// Objects.equals also covers a null currentValue: a cell shown as null counts as changed
		// against a parsed true or false.
		if ( !Objects.equals( this.currentValue, newValue ) ) {

			// Refresh der View unterdruecken, nur die geaenderte Zeile wird aktualisiert
			this.parent.setDoRefresh( false );
			currentTableRow.setAttribute( this.fieldname, newDomainValue );
			// Passing null as the properties tells JFace that every column of this one row may
			// have changed, instead of refreshing the whole viewer.
			getViewer().update( currentTableRow, null );
		}
	}
}
