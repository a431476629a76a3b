/* Stand-in for GeoTools (not the real library): a collection without features. */
package org.geotools.data.store;

import java.util.Collections;
import java.util.Iterator;

import org.geotools.feature.collection.AbstractSimpleFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class EmptyFeatureCollection extends AbstractSimpleFeatureCollection {

	public EmptyFeatureCollection(SimpleFeatureType schema) {
		super(null, schema);
	}

	@Override
	protected Iterator<SimpleFeature> openIterator() {
		return Collections.emptyIterator();
	}
}
