/* Stand-in for GeoTools (not the real library): a collection of features of one type. */
package org.geotools.feature;

import java.io.IOException;
import java.util.Collection;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.type.FeatureType;
import org.opengis.filter.Filter;
import org.opengis.util.ProgressListener;

public interface FeatureCollection<T extends FeatureType, F extends Feature> {

	FeatureIterator<F> features();

	T getSchema();

	String getID();

	void accepts(FeatureVisitor visitor, ProgressListener progress) throws IOException;

	FeatureCollection<T, F> subCollection(Filter filter);

	ReferencedEnvelope getBounds();

	boolean contains(Object o);

	boolean containsAll(Collection<?> o);

	boolean isEmpty();

	int size();

	Object[] toArray();

	<O> O[] toArray(O[] a);
}
