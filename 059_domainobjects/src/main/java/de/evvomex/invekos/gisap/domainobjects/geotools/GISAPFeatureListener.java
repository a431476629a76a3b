package de.evvomex.invekos.gisap.domainobjects.geotools;

import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Callback interface invoked when features are added, changed or removed.
 */
public interface GISAPFeatureListener {
	/**
	 * Invoked before features are added.
	 *
	 * @param addedfeatures
	 *            added features of a change event
	 */
	void featureAdding(List<SimpleFeature> addedfeatures);

	/**
	 * Receives only the ids of added features, whereas featureAdded receives the features
	 * themselves.
	 */
	void featureIdsAdded(List<String> addedfeatureIDs);

	void featureAdded(List<SimpleFeature> addedfeatures);

	/**
	 * The change callbacks receive ids only; a listener that needs the features must look them up.
	 */
	void featureChanging(List<String> changedFeatureIDs);

	void featureChanged(List<String> changedFeatureIDs);

	/**
	 * Invoked after features have been removed.
	 *
	 * @param deletedfeatures
	 *            deleted features for event
	 */
	void featureRemoved(List<SimpleFeature> deletedfeatures);

	void featureRemoving(List<SimpleFeature> deletedfeatures);

	/**
	 * @param changedFeatureIDs
	 * @param changedGeometry
	 * @return boolean action has been done
	 */
	boolean geometryChanging(List<String> changedFeatureIDs,
			Geometry changedGeometry);

	/**
	 * Like geometryChanging, this receives the ids of the affected features, not the features.
	 */
	void geometryChanged(List<String> changedFeatureIDs);
}
