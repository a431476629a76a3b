/* Stand-in for GeoTools (not the real library): an in-memory collection of simple features, kept in the order added; one feature per id. Without a schema the first feature's type is used. */
package org.geotools.feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.collection.AbstractSimpleFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class DefaultFeatureCollection extends AbstractSimpleFeatureCollection implements Collection<SimpleFeature> {

	/**
	 * Features iterate in the order they were added; GeoTools keys a sorted map, so its features
	 * iterate in id order.
	 */
	private final Map<String, SimpleFeature> contents = new LinkedHashMap<>();

	public DefaultFeatureCollection() {
		this(null, null);
	}

	public DefaultFeatureCollection(String id, SimpleFeatureType memberType) {
		super(id, memberType);
	}

	@Override
	protected Iterator<SimpleFeature> openIterator() {
		return new ArrayList<>(contents.values()).iterator();
	}

	@Override
	public Iterator<SimpleFeature> iterator() {
		final Iterator<SimpleFeature> iterator = contents.values().iterator();
		return iterator;
	}

	@Override
	public boolean add(SimpleFeature feature) {
		if (feature == null || contents.containsKey(feature.getID())) {
			return false;
		}
		// There is no type check here; GeoTools rejects a feature whose type is neither the
		// collection's schema nor descended from it.
		if (schema == null) {
			schema = feature.getFeatureType();
		}
		contents.put(feature.getID(), feature);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends SimpleFeature> collection) {
		boolean changed = false;
		for (SimpleFeature feature : collection) {
			changed |= add(feature);
		}
		return changed;
	}

	@Override
	public boolean remove(Object o) {
		if (!(o instanceof SimpleFeature)) {
			return false;
		}
		return contents.remove(((SimpleFeature) o).getID()) != null;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean changed = false;
		for (Object o : collection) {
			changed |= remove(o);
		}
		return changed;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return contents.values().retainAll(collection);
	}

	@Override
	public void clear() {
		contents.clear();
	}

	@Override
	public int size() {
		return contents.size();
	}

	@Override
	public boolean isEmpty() {
		return contents.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return o instanceof SimpleFeature && contents.containsKey(((SimpleFeature) o).getID());
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		for (Object o : collection) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object[] toArray() {
		return contents.values().toArray();
	}

	@Override
	public <O> O[] toArray(O[] a) {
		return contents.values().toArray(a);
	}

	@Override
	public SimpleFeatureIterator features() {
		return super.features();
	}
}
