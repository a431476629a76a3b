/* Stand-in for GeoTools (not the real library): feature store of simple features. */
package org.geotools.data.simple;

import java.io.IOException;

import org.geotools.data.FeatureStore;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

public interface SimpleFeatureStore extends SimpleFeatureSource, FeatureStore<SimpleFeatureType, SimpleFeature> {

	void modifyFeatures(String name, Object attributeValue, Filter filter) throws IOException;

	void modifyFeatures(String[] names, Object[] attributeValues, Filter filter) throws IOException;
}
