/*
 * Adds the column setups for the Antragsschlag table. It first delegates the shared Schlag setups
 * to CommonSchlagTabellenspaltenInitializeSetup and then adds a Schlag number column under key
 * 102. That column displays its value through a textual label provider. Editing uses the
 * SchlagNrEditingSupport supplied by the injected SchlagEditingSupportCreator. Its attribute
 * accessor is read-only, so changes reach the row only through the editing support.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractTabellenspaltenSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessor;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessorFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenColumnFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.locationtech.udig.project.internal.Layer;

public class CommonAntragsschlagTabellenspaltenSetup {

    private final SchlagEditingSupportCreator schlagEditingSupportCreator;
    private final CommonTabellenColumnFactory columnFactory;
    private final AttributeAccessorFactory attributeAccessorFactory;
    private final CommonSchlagTabellenspaltenInitializeSetup commonSchlagTabellenSetup;

    @Inject
    public CommonAntragsschlagTabellenspaltenSetup(
	    SchlagEditingSupportCreator schlagEditingSupportCreator,
	    CommonTabellenColumnFactory columnFactory,
	    AttributeAccessorFactory attributeAccessorFactory,
	    CommonSchlagTabellenspaltenInitializeSetup commonSchlagTabellenSetup) {

	this.schlagEditingSupportCreator = schlagEditingSupportCreator;
	this.columnFactory = columnFactory;
	this.attributeAccessorFactory = attributeAccessorFactory;
	this.commonSchlagTabellenSetup = commonSchlagTabellenSetup;
    }

    public void addCommonTabellenspaltenSetups(
	    TabellenkopfSpaltenInitializer spaltenInitializer, Layer schlagLayer) {
	// The Layer is passed on as a plain ILayer, and the shared setups are added before the number
	// column.
	commonSchlagTabellenSetup.addCommonTabellenspaltenSetups(
		spaltenInitializer, schlagLayer);
	spaltenInitializer.addSetup(102, createSchlagNummerSetup());
    }

    private TabellenspaltenSetup createSchlagNummerSetup() {
	return new AbstractTabellenspaltenSetup(columnFactory) {
	    @Override
	    public void setupColumn(TableViewerColumn column) {
		// The label provider gets the column header element and the view part from the base setup.
		column.setLabelProvider(columnFactory
			.createTextualLabelProvider(tabellenkopf, viewPart));
		// The column's fieldName is passed as the creator's columnTitle parameter.
		column.setEditingSupport(schlagEditingSupportCreator
			.createSchlagnummerEditingSupport(viewer, fieldName,
				viewPart));
	    }

	    @Override
	    protected AttributeAccessor createAttributeAccessor() {
		// Read-only accessor: the number is written only through setSchlagNummerInTableRowObject
		// in the editing support, not through this accessor.
		return attributeAccessorFactory
			.createReadOnlyDomainObjectAttributeAccessor(fieldName);
	    }
	};
    }

}
