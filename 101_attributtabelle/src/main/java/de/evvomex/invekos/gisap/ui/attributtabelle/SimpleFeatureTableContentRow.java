/*
 * Table row for a GeoTools SimpleFeature. It uses the feature's ID both as the row's feature ID
 * and as the domain ID of the wrapped object.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import org.opengis.feature.simple.SimpleFeature;

public class SimpleFeatureTableContentRow extends TableContentRow<SimpleFeature> {

	@Inject
	public SimpleFeatureTableContentRow(@Assisted SimpleFeature objectWithAttribute, @Assisted AttributeAccessors attributeAccessors) {
		super(objectWithAttribute, attributeAccessors);
	}

	@Override
	public String getFeatureId() {
		// objectWithAttribute is the wrapped feature kept by the superclass.
		return objectWithAttribute.getID();
	}

	@Override
	public String getDomainIDOfWrappedObject() {
		return getFeatureId();
	}
	
}
