/* Stand-in for GeoTools (not the real library): feature source of simple features. */
package org.geotools.data.simple;

import java.io.IOException;

import org.geotools.data.FeatureSource;
import org.geotools.data.Query;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

public interface SimpleFeatureSource extends FeatureSource<SimpleFeatureType, SimpleFeature> {

	SimpleFeatureCollection getFeatures() throws IOException;

	SimpleFeatureCollection getFeatures(Filter filter) throws IOException;

	SimpleFeatureCollection getFeatures(Query query) throws IOException;
}
