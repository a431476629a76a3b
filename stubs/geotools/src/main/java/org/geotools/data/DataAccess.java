/* Stand-in for GeoTools (not the real library): access to the feature types of a source. */
package org.geotools.data;

import java.io.IOException;

import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;

/**
 * GeoTools' DataAccess also declares getNames, getSchema and getFeatureSource.
 */
public interface DataAccess<T extends FeatureType, F extends Feature> {

	void createSchema(T featureType) throws IOException;

	void dispose();
}
