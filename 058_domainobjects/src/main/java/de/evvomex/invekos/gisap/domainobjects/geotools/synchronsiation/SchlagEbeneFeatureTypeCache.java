/*
 * Keeps one SimpleFeatureType per key for the lifetime of the singleton. Storing under an existing
 * key replaces the earlier schema.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Caches feature types per schema key.
 */
@Singleton
public class SchlagEbeneFeatureTypeCache {
	
	private final Map<String, SimpleFeatureType> featureTypeMap = new HashMap<String, SimpleFeatureType>();
	
	/**
	 * Returns null for an unknown key; containsSchemaForKey separates that case from a key stored
	 * with null.
	 */
	public SimpleFeatureType getSchema(String schemaKey) {
		return featureTypeMap.get(schemaKey);
	}

	public void storeSchema(String schemaKey, SimpleFeatureType schema) {
		featureTypeMap.put(schemaKey, schema);
	}
	
	public boolean containsSchemaForKey(String schemaKeyName) {
		return featureTypeMap.containsKey(schemaKeyName);
	}

}
