/* Stand-in for GeoTools (not the real library): an in-memory collection of features of a given type. */
package org.geotools.data.memory;

import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeatureType;

public class MemoryFeatureCollection extends DefaultFeatureCollection {

	public MemoryFeatureCollection(SimpleFeatureType schema) {
		super(null, schema);
	}
}
