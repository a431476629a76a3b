/* Stand-in for GeoTools (not the real library): writes to the features of a content entry: new features get new ids, changes go to the transaction's working copy (or straight to the store with AUTO_COMMIT), listeners are told. */
package org.geotools.data.store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.geotools.data.FeatureEvent;
import org.geotools.data.FeatureReader;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.filter.identity.FeatureIdImpl;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

/**
 * Unlike the abstract GeoTools class, whose subclasses write through feature writers, this stub is
 * concrete and edits the map that the entry returns for the transaction.
 */
public class ContentFeatureStore extends ContentFeatureSource implements SimpleFeatureStore {

	public ContentFeatureStore(ContentEntry entry) {
		super(entry);
	}

	@Override
	public void setTransaction(Transaction transaction) {
		this.transaction = transaction == null ? Transaction.AUTO_COMMIT : transaction;
	}

	@Override
	public Transaction getTransaction() {
		return transaction;
	}

	@Override
	public List<FeatureId> addFeatures(FeatureCollection<SimpleFeatureType, SimpleFeature> featureCollection)
			throws IOException {
		List<FeatureId> ids = new ArrayList<>();
		List<SimpleFeature> added = new ArrayList<>();
		synchronized (entry) {
			Map<String, SimpleFeature> target = entry.writable(transaction);
			try (FeatureIterator<SimpleFeature> iterator = featureCollection.features()) {
				while (iterator.hasNext()) {
					// Every added feature gets a new id from the entry, even when its user data
					// carries the provided-fid hint; GeoTools keeps the feature's own id in that
					// case.
					SimpleFeature feature = toSchema(iterator.next(), entry.newFeatureId());
					target.put(feature.getID(), feature);
					ids.add(new FeatureIdImpl(feature.getID()));
					added.add(feature);
				}
			}
			entry.changed(transaction);
		}
		entry.fire(this, FeatureEvent.Type.ADDED, ids(added), ContentEntry.bounds(getSchema(), added));
		return ids;
	}

	/** A copy of the feature in this store's schema, attributes matched by name. */
	private SimpleFeature toSchema(SimpleFeature feature, String fid) {
		SimpleFeatureType schema = getSchema();
		SimpleFeatureBuilder builder = new SimpleFeatureBuilder(schema);
		for (int i = 0; i < schema.getAttributeCount(); i++) {
			AttributeDescriptor descriptor = schema.getDescriptor(i);
			Object value;
			if (descriptor == schema.getGeometryDescriptor()
					&& feature.getFeatureType().getDescriptor(descriptor.getLocalName()) == null) {
				value = feature.getDefaultGeometry();
			} else if (feature.getFeatureType().getDescriptor(descriptor.getLocalName()) != null) {
				value = feature.getAttribute(descriptor.getLocalName());
			} else if (feature.getAttributeCount() == schema.getAttributeCount()) {
				// same layout under other names (e.g. names shortened for a shapefile): by position
				value = feature.getAttribute(i);
			} else {
				value = null;
			}
			builder.set(i, value instanceof org.locationtech.jts.geom.Geometry
					? ((org.locationtech.jts.geom.Geometry) value).copy() : value);
		}
		SimpleFeature copy = builder.buildFeature(fid);
		copy.getUserData().putAll(feature.getUserData());
		return copy;
	}

	@Override
	public void removeFeatures(Filter filter) throws IOException {
		List<SimpleFeature> removed = new ArrayList<>();
		synchronized (entry) {
			Map<String, SimpleFeature> target = entry.writable(transaction);
			for (SimpleFeature feature : new ArrayList<>(target.values())) {
				if (filter.evaluate(feature)) {
					target.remove(feature.getID());
					removed.add(feature);
				}
			}
			if (!removed.isEmpty()) {
				entry.changed(transaction);
			}
		}
		if (!removed.isEmpty()) {
			entry.fire(this, FeatureEvent.Type.REMOVED, ids(removed), ContentEntry.bounds(getSchema(), removed));
		}
	}

	@Override
	public void modifyFeatures(Name[] attributeNames, Object[] attributeValues, Filter filter) throws IOException {
		String[] names = new String[attributeNames.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = attributeNames[i].getLocalPart();
		}
		modifyFeatures(names, attributeValues, filter);
	}

	@Override
	public void modifyFeatures(Name attributeName, Object attributeValue, Filter filter) throws IOException {
		modifyFeatures(new String[] { attributeName.getLocalPart() }, new Object[] { attributeValue }, filter);
	}

	@Override
	public void modifyFeatures(String name, Object attributeValue, Filter filter) throws IOException {
		modifyFeatures(new String[] { name }, new Object[] { attributeValue }, filter);
	}

	@Override
	public void modifyFeatures(String[] names, Object[] attributeValues, Filter filter) throws IOException {
		for (String name : names) {
			if (getSchema().getDescriptor(name) == null) {
				throw new IllegalArgumentException("No such attribute: " + name);
			}
		}
		List<SimpleFeature> changed = new ArrayList<>();
		synchronized (entry) {
			Map<String, SimpleFeature> target = entry.writable(transaction);
			for (Map.Entry<String, SimpleFeature> e : target.entrySet()) {
				if (filter.evaluate(e.getValue())) {
					SimpleFeature modified = SimpleFeatureBuilder.copy(e.getValue());
					for (int i = 0; i < names.length; i++) {
						Object value = attributeValues[i];
						modified.setAttribute(names[i], value instanceof org.locationtech.jts.geom.Geometry
								? ((org.locationtech.jts.geom.Geometry) value).copy() : value);
					}
					changed.add(e.getValue());
					changed.add(modified);
					e.setValue(modified);
				}
			}
			if (!changed.isEmpty()) {
				entry.changed(transaction);
			}
		}
		if (!changed.isEmpty()) {
			entry.fire(this, FeatureEvent.Type.CHANGED, ids(changed), ContentEntry.bounds(getSchema(), changed));
		}
	}

	@Override
	public void setFeatures(FeatureReader<SimpleFeatureType, SimpleFeature> reader) throws IOException {
		List<SimpleFeature> replaced = new ArrayList<>();
		synchronized (entry) {
			Map<String, SimpleFeature> target = entry.writable(transaction);
			replaced.addAll(target.values());
			target.clear();
			try {
				while (reader.hasNext()) {
					SimpleFeature feature = toSchema(reader.next(), entry.newFeatureId());
					target.put(feature.getID(), feature);
					replaced.add(feature);
				}
			} finally {
				reader.close();
			}
			entry.changed(transaction);
		}
		entry.fire(this, FeatureEvent.Type.CHANGED, null, ContentEntry.bounds(getSchema(), replaced));
	}

	private static LinkedHashSet<String> ids(List<SimpleFeature> features) {
		LinkedHashSet<String> ids = new LinkedHashSet<>();
		for (SimpleFeature feature : features) {
			ids.add(feature.getID());
		}
		return ids;
	}
}
