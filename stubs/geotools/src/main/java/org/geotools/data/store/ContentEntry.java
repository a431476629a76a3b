/* Stand-in for GeoTools (not the real library): the features of one type in a content data store: committed features, the pending changes of each transaction, and the listeners. */
package org.geotools.data.store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geotools.data.FeatureEvent;
import org.geotools.data.FeatureListener;
import org.geotools.data.Transaction;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.identity.FeatureId;

/**
 * The committed features live in this entry's map, where a GeoTools ContentEntry keeps only
 * per-transaction state and the features are read from the data store each time.
 */
public class ContentEntry {

	private final ContentDataStore dataStore;
	private SimpleFeatureType schema;
	/** Committed features by id, in file/insertion order. */
	private LinkedHashMap<String, SimpleFeature> features = new LinkedHashMap<>();
	private long nextId;
	final List<FeatureListener> listeners = new CopyOnWriteArrayList<>();

	public ContentEntry(ContentDataStore dataStore, SimpleFeatureType schema) {
		this.dataStore = dataStore;
		this.schema = schema;
	}

	public ContentDataStore getDataStore() {
		return dataStore;
	}

	public SimpleFeatureType getSchema() {
		return schema;
	}

	public void setSchema(SimpleFeatureType schema) {
		this.schema = schema;
	}

	public String getTypeName() {
		return schema.getTypeName();
	}

	/** Replaces the committed features, e.g. after reading a file; ids are kept. */
	public synchronized void setFeatures(LinkedHashMap<String, SimpleFeature> loaded) {
		this.features = loaded;
		for (String fid : loaded.keySet()) {
			noteId(fid);
		}
	}

	public synchronized Map<String, SimpleFeature> getCommittedFeatures() {
		return features;
	}

	private void noteId(String fid) {
		int dot = fid.lastIndexOf('.');
		if (dot >= 0) {
			try {
				nextId = Math.max(nextId, Long.parseLong(fid.substring(dot + 1)));
			} catch (NumberFormatException e) {
				// not a numbered id
			}
		}
	}

	synchronized String newFeatureId() {
		return getTypeName() + "." + (++nextId);
	}

	/** The features as seen within the transaction: its pending changes, or the committed ones. */
	synchronized Map<String, SimpleFeature> view(Transaction transaction) throws IOException {
		dataStore.refresh(this);
		ContentState state = state(transaction, false);
		return state != null && state.working != null ? state.working : features;
	}

	/** The map to change within the transaction; AUTO_COMMIT changes the committed features. */
	synchronized Map<String, SimpleFeature> writable(Transaction transaction) throws IOException {
		dataStore.refresh(this);
		if (transaction == null || transaction == Transaction.AUTO_COMMIT) {
			return features;
		}
		ContentState state = state(transaction, true);
		if (state.working == null) {
			state.working = new LinkedHashMap<>(features);
		}
		return state.working;
	}

	/** Called after a change: AUTO_COMMIT changes are written at once. */
	synchronized void changed(Transaction transaction) throws IOException {
		if (transaction == null || transaction == Transaction.AUTO_COMMIT) {
			dataStore.write(this);
		}
	}

	private ContentState state(Transaction transaction, boolean create) {
		if (transaction == null || transaction == Transaction.AUTO_COMMIT) {
			return null;
		}
		ContentState state = (ContentState) transaction.getState(this);
		if (state == null && create) {
			state = new ContentState();
			transaction.putState(this, state);
		}
		return state;
	}

	void fire(Object source, FeatureEvent.Type type, Set<String> fids, ReferencedEnvelope bounds) {
		Filter filter = Filter.INCLUDE;
		if (fids != null) {
			FilterFactory ff = CommonFactoryFinder.getFilterFactory();
			Set<FeatureId> ids = new LinkedHashSet<>();
			for (String fid : fids) {
				ids.add(ff.featureId(fid));
			}
			filter = ff.id(ids);
		}
		FeatureEvent event = new FeatureEvent(source, type, bounds, filter);
		for (FeatureListener listener : listeners) {
			listener.changed(event);
		}
	}

	static ReferencedEnvelope bounds(SimpleFeatureType schema, Iterable<SimpleFeature> changed) {
		ReferencedEnvelope bounds = new ReferencedEnvelope(schema.getCoordinateReferenceSystem());
		for (SimpleFeature feature : changed) {
			if (feature != null && feature.getDefaultGeometry() instanceof Geometry) {
				bounds.expandToInclude(((Geometry) feature.getDefaultGeometry()).getEnvelopeInternal());
			}
		}
		return bounds;
	}

	/** The pending changes of one transaction: a working copy of the features. */
	private final class ContentState implements Transaction.State {

		LinkedHashMap<String, SimpleFeature> working;
		private Transaction transaction;

		@Override
		public void setTransaction(Transaction transaction) {
			this.transaction = transaction;
		}

		@Override
		public void commit() throws IOException {
			boolean changed;
			synchronized (ContentEntry.this) {
				changed = working != null;
				if (changed) {
					features = working;
					working = null;
					dataStore.write(ContentEntry.this);
				}
			}
			fire(transaction, FeatureEvent.Type.COMMIT, null, null);
		}

		@Override
		public void rollback() throws IOException {
			List<SimpleFeature> touched = new ArrayList<>();
			synchronized (ContentEntry.this) {
				if (working != null) {
					touched.addAll(working.values());
				}
				working = null;
			}
			fire(transaction, FeatureEvent.Type.ROLLBACK, null, bounds(schema, touched));
		}
	}
}
