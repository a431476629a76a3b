/* Stand-in for GeoTools (not the real library): read and write access to the features of one type. */
package org.geotools.data;

import java.io.IOException;
import java.util.List;

import org.geotools.feature.FeatureCollection;
import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

public interface FeatureStore<T extends FeatureType, F extends Feature> extends FeatureSource<T, F> {

	List<FeatureId> addFeatures(FeatureCollection<T, F> featureCollection) throws IOException;

	void removeFeatures(Filter filter) throws IOException;

	void modifyFeatures(Name[] attributeNames, Object[] attributeValues, Filter filter) throws IOException;

	void modifyFeatures(Name attributeName, Object attributeValue, Filter filter) throws IOException;

	void setFeatures(FeatureReader<T, F> reader) throws IOException;

	void setTransaction(Transaction transaction);

	Transaction getTransaction();
}
