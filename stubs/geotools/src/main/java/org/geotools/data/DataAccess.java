/* Stand-in for GeoTools (not the real library): access to the feature types of a source. */
package org.geotools.data;

import java.io.IOException;
import java.util.List;

import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;

public interface DataAccess<T extends FeatureType, F extends Feature> {

	ServiceInfo getInfo();

	void createSchema(T featureType) throws IOException;

	List<Name> getNames() throws IOException;

	T getSchema(Name name) throws IOException;

	FeatureSource<T, F> getFeatureSource(Name typeName) throws IOException;

	void dispose();
}
