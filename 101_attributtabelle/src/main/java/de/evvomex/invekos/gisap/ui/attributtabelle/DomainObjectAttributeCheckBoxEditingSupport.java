/*
 * Editing support for a checkbox column backed by a property of a feature-based domain object.
 * getValueInternal reads the property and keeps it in oldValue, and setValueInternal compares the
 * edited value against it, so the viewer's get must come before each set. On a change it snapshots
 * the wrapped feature, writes the domain property, pushes the attribute to the feature store
 * through the edit helper and updates the row.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.features.FeatureEditHelper;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.Objects;
import java.util.function.Function;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

public class DomainObjectAttributeCheckBoxEditingSupport extends GisapEditingSupport {

	private final TableViewer viewer;
	private final String domainObjectProperty;
	/**
	 * Starts as an empty string, which equals no Boolean and not null, so a set with no get before
	 * it always counts as a change.
	 */
	Object oldValue = "";
	private final FeatureEditHelper featureEditHelper;
	private final ILayer editLayer;
	private final FeatureUtil featureUtil;
	/**
	 * Maps a table row to its domain object; the result is cast to FeatureBasedDomainObject, so
	 * the function must return that type.
	 */
	private final Function<TableContentRow<?>, BeanObject> domainObjectFromTableRowBuilder;

	public DomainObjectAttributeCheckBoxEditingSupport(
			TableViewer viewer, 
			String domainObjectProperty, 
			TabellenViewPart parent, 
			AttributeEditingPolicy editingPolicy, 
			FeatureEditHelper featureEditHelper, 
			ILayer editLayer,
			String fieldname,
			FeatureUtil featureUtil,
			Function<TableContentRow<?>, BeanObject> domainObjectFromTableRowBuilder) {
		super(viewer, fieldname, editingPolicy, parent);
		this.viewer = viewer;
		this.domainObjectProperty = domainObjectProperty;
		this.featureEditHelper = featureEditHelper;
		this.editLayer = editLayer;
		this.featureUtil = featureUtil;
		this.domainObjectFromTableRowBuilder = domainObjectFromTableRowBuilder;
	}

	@Override
	protected CellEditor createCellEditor(Object element) {
		return new CheckboxCellEditor(viewer.getTable(), 40);
	}

	@Override
	protected Object getValueInternal(TableContentRow<?> currentTableRow) {
		FeatureBasedDomainObject domainObject = getDomainObjectFromTableRow(currentTableRow);
		oldValue = domainObject.getPropertyValue(domainObjectProperty);
		// muss boolean sein !!!!!!!!!
		return oldValue;
	}

	private FeatureBasedDomainObject getDomainObjectFromTableRow(TableContentRow<?> currentTableRow) {
		FeatureBasedDomainObject domainObject = (FeatureBasedDomainObject)domainObjectFromTableRowBuilder.apply(currentTableRow);
		return domainObject;
	}

	@Override
	protected void setValueInternal(TableContentRow<?> currentTableRow, Object value) {
		FeatureBasedDomainObject domainObject = getDomainObjectFromTableRow(currentTableRow); 
		// The editor value is converted through its text: "true" in any letter case gives TRUE,
		// any other text gives FALSE, and null stays null.
		Boolean newValue = value == null ? null : Boolean.valueOf(value.toString());
		if (!Objects.equals(oldValue, newValue)){ // Refresh wird unterdrückt
			parent.setDoRefresh(false) ;
			// The clone is taken before the property changes, so it still holds the old values; it
			// then serves as the target feature for the store update.
			SimpleFeature featureWithOldValue = featureUtil.cloneSimpleFeature( (SimpleFeature)domainObject.getWrappedFeature(), "the_geom");
			domainObject.setPropertyValue(domainObjectProperty, newValue);
			// Durch die Änderung des Wertes im Domainobjekt wird dieser noch lange nicht mit der DB synchronisiert. Das muss hier von Hand erledigt werden. 
			propagateNewValueToFeatureStore((SimpleFeature)domainObject.getWrappedFeature(), featureWithOldValue);
			viewer.update(currentTableRow, null) ;
		}
	}
	

	private void propagateNewValueToFeatureStore(SimpleFeature featureWithNewValue, SimpleFeature featureWithOldValue) {
		// hole den neue Wert des Domainobjektes
			// Nun kann wunderbar der featureEditHelper verwendet werden um den Feature Store zu aktualisieren!
		Object newValue = featureWithNewValue.getAttribute(fieldname);
		// The attribute is read by fieldname from the wrapped feature after the domain property
		// was set. A null value is passed on as null and anything else as its string, so TRUE
		// becomes "true".
		if (newValue == null) {
			featureEditHelper.setAttribute(fieldname, null, featureWithOldValue, editLayer);
		}
		else {
			featureEditHelper.setAttribute(fieldname, newValue.toString(), featureWithOldValue, editLayer);
		}

	}
		

}
