/* Stand-in for GeoTools (not the real library): a data store that keeps its features only in memory, with transactions. */
package org.geotools.data.memory;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.geotools.data.store.ContentDataStore;
import org.geotools.data.store.ContentEntry;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class MemoryDataStore extends ContentDataStore {

	public MemoryDataStore() {
	}

	public MemoryDataStore(SimpleFeatureType featureType) {
		createSchema(featureType);
	}

	@Override
	public synchronized void createSchema(SimpleFeatureType featureType) {
		// A type name that is already present is silently kept here, while GeoTools'
		// MemoryDataStore refuses to create a schema that already exists.
		if (!entries.containsKey(featureType.getTypeName())) {
			entries.put(featureType.getTypeName(), new ContentEntry(this, featureType));
		}
	}

	/** Adds a copy of the feature with its id, creating the type if needed. */
	public synchronized void addFeature(SimpleFeature feature) {
		createSchema(feature.getFeatureType());
		ContentEntry entry = entries.get(feature.getFeatureType().getTypeName());
		LinkedHashMap<String, SimpleFeature> features = new LinkedHashMap<>(entry.getCommittedFeatures());
		features.put(feature.getID(), SimpleFeatureBuilder.copy(feature));
		entry.setFeatures(features);
	}

	@Override
	public String toString() {
		try {
			return "MemoryDataStore " + java.util.Arrays.toString(getTypeNames());
		} catch (IOException e) {
			return "MemoryDataStore";
		}
	}
}
