package de.evvomex.invekos.gisap.domainobjects.geotools;

import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Empty default implementation of {@link GISAPFeatureListener}; subclasses
 * override the callbacks they need.
 */
public class GISAPFeatureListenerAdapter implements GISAPFeatureListener {

	/**
	 * Every callback here does nothing, so an adapter used without overrides ignores all events.
	 */
	@Override
	public void featureIdsAdded(List<String> addedfeatureIDs) {
		// callback implementations inside subclass
	}

	@Override
	public void featureAdding(List<SimpleFeature> addedfeatures) {
		// callback implementations inside subclass

	}

	@Override
	public void featureAdded(List<SimpleFeature> addedfeatures) {
		// callback implementations inside subclass

	}

	@Override
	public void featureChanging(List<String> changedFeatureIDs) {
		// callback implementations inside subclass

	}

	@Override
	public void featureChanged(List<String> changedFeatureIDs) {
		// callback implementations inside subclass

	}

	@Override
	public void featureRemoved(List<SimpleFeature> deletedfeatures) {
		// callback implementations inside subclass

	}

	@Override
	public void featureRemoving(List<SimpleFeature> deletedfeatures) {
		// callback implementations inside subclass

	}

	/**
	 * Returning false reports that no action was done. An override that handles the geometry
	 * change returns true to report it.
	 */
	@Override
	public boolean geometryChanging(List<String> changedFeatureIDs,
			Geometry changedGeometry) {
		// callback implementations inside subclass

		return false;
	}

	@Override
	public void geometryChanged(List<String> changedFeatureIDs) {
		// callback implementations inside subclass

	}
}
