/* Stand-in for GeoTools (not the real library): a data access of simple feature types. */
package org.geotools.data;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * GeoTools' DataStore also declares feature readers, feature writers and getLockingManager.
 */
public interface DataStore extends DataAccess<SimpleFeatureType, SimpleFeature> {

	String[] getTypeNames() throws IOException;

	SimpleFeatureType getSchema(String typeName) throws IOException;

	SimpleFeatureSource getFeatureSource(String typeName) throws IOException;
}
