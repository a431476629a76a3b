/*
 * Reads the features a uDig layer currently has selected by running the layer's selection query
 * against the given feature source and copying each result into a new list, so every call re-reads
 * the current selection.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;

public class FeaturesInLayerSelection {

	private final SimpleFeatureSource featureSource;

	private final Layer layer;

	public FeaturesInLayerSelection(SimpleFeatureSource featureSource, Layer layer) {
		this.featureSource = featureSource;
		this.layer = layer;
	}

	public Collection<SimpleFeature> getSelectedFeatures() throws IOException {
		Collection<SimpleFeature> returnValue = new ArrayList<>();
		// The true argument asks uDig for the selection query, not the all-features query.
		Query selectedFeaturesInLayerQuery = layer.getQuery(true);
		SimpleFeatureCollection selectedFeatures = featureSource
				.getFeatures(selectedFeaturesInLayerQuery);
		// The iterator is closed even when reading fails, and the copied list stays usable
		// afterwards.
		try (SimpleFeatureIterator selectedFeaturesIterator = selectedFeatures.features()) {
			while (selectedFeaturesIterator.hasNext()) {
				returnValue.add(selectedFeaturesIterator.next());
			}
		}
		return returnValue;
	}

}
