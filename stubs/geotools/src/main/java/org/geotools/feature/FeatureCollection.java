/* Stand-in for GeoTools (not the real library): a collection of features of one type. */
package org.geotools.feature;

import java.io.IOException;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.type.FeatureType;
import org.opengis.util.ProgressListener;

/**
 * This has fewer methods than GeoTools' interface, which also has getID, subCollection, sort and
 * toArray.
 */
public interface FeatureCollection<T extends FeatureType, F extends Feature> {

	FeatureIterator<F> features();

	T getSchema();

	void accepts(FeatureVisitor visitor, ProgressListener progress) throws IOException;

	ReferencedEnvelope getBounds();

	boolean contains(Object o);

	boolean isEmpty();

	int size();
}
