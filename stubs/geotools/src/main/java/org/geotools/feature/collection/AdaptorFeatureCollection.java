/* Stand-in for GeoTools (not the real library): a feature collection whose features come from an iterator the subclass opens. */
package org.geotools.feature.collection;

import java.util.Iterator;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public abstract class AdaptorFeatureCollection extends AbstractSimpleFeatureCollection {

	public AdaptorFeatureCollection(String id, SimpleFeatureType memberType) {
		super(id, memberType);
	}

	@Override
	protected abstract Iterator<SimpleFeature> openIterator();

	@Override
	protected abstract void closeIterator(Iterator<SimpleFeature> close);

	@Override
	public abstract int size();
}
