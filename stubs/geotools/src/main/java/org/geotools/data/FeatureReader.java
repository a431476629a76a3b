/* Stand-in for GeoTools (not the real library): reads features one by one; must be closed. */
package org.geotools.data;

import java.io.Closeable;
import java.io.IOException;
import java.util.NoSuchElementException;

import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;

/**
 * This interface lacks the getFeatureType method of GeoTools' FeatureReader.
 */
public interface FeatureReader<T extends FeatureType, F extends Feature> extends Closeable {

	F next() throws IOException, NoSuchElementException;

	boolean hasNext() throws IOException;

	void close() throws IOException;
}
