/* Stand-in for GeoTools (not the real library): iterates the features of a collection; must be closed. */
package org.geotools.feature;

import java.io.Closeable;
import java.util.NoSuchElementException;

import org.opengis.feature.Feature;

public interface FeatureIterator<F extends Feature> extends Closeable {

	boolean hasNext();

	F next() throws NoSuchElementException;

	void close();
}
