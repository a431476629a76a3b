/* Stand-in for GeoTools (not the real library): base of the simple feature collections: everything is derived from an iterator over the features. */
package org.geotools.feature.collection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.util.ProgressListener;

public abstract class AbstractSimpleFeatureCollection implements SimpleFeatureCollection {

	protected String id;
	protected SimpleFeatureType schema;

	protected AbstractSimpleFeatureCollection(String id, SimpleFeatureType schema) {
		this.id = id;
		this.schema = schema;
	}

	/** The features, one pass. */
	protected abstract Iterator<SimpleFeature> openIterator();

	protected void closeIterator(Iterator<SimpleFeature> close) {
	}

	@Override
	public SimpleFeatureIterator features() {
		final Iterator<SimpleFeature> iterator = openIterator();
		return new DelegateSimpleFeatureIterator(iterator, () -> closeIterator(iterator));
	}

	@Override
	public SimpleFeatureType getSchema() {
		return schema;
	}

	/**
	 * The progress listener is ignored here; GeoTools reports progress to it and stops when it is
	 * cancelled.
	 */
	@Override
	public void accepts(FeatureVisitor visitor, ProgressListener progress) throws IOException {
		try (SimpleFeatureIterator iterator = features()) {
			while (iterator.hasNext()) {
				visitor.visit(iterator.next());
			}
		}
	}

	@Override
	public ReferencedEnvelope getBounds() {
		ReferencedEnvelope bounds = new ReferencedEnvelope(schema == null ? null : schema.getCoordinateReferenceSystem());
		try (SimpleFeatureIterator iterator = features()) {
			while (iterator.hasNext()) {
				Object geometry = iterator.next().getDefaultGeometry();
				if (geometry instanceof Geometry) {
					bounds.expandToInclude(((Geometry) geometry).getEnvelopeInternal());
				}
			}
		}
		return bounds;
	}

	protected List<SimpleFeature> list() {
		List<SimpleFeature> list = new ArrayList<>();
		try (SimpleFeatureIterator iterator = features()) {
			while (iterator.hasNext()) {
				list.add(iterator.next());
			}
		}
		return list;
	}

	@Override
	public boolean contains(Object o) {
		return list().contains(o);
	}

	@Override
	public boolean isEmpty() {
		try (SimpleFeatureIterator iterator = features()) {
			return !iterator.hasNext();
		}
	}

	@Override
	public int size() {
		int count = 0;
		try (SimpleFeatureIterator iterator = features()) {
			while (iterator.hasNext()) {
				iterator.next();
				count++;
			}
		}
		return count;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + "]";
	}
}
