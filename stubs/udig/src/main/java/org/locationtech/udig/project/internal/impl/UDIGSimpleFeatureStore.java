/* Stand-in for the uDig platform (not the real library): a layer's feature store: reads and writes the wrapped store through the map's edit transaction, so changes wait for commit or rollback. */
package org.locationtech.udig.project.internal.impl;

import java.awt.RenderingHints;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.geotools.data.DataAccess;
import org.geotools.data.FeatureListener;
import org.geotools.data.FeatureReader;
import org.geotools.data.Query;
import org.geotools.data.QueryCapabilities;
import org.geotools.data.ResourceInfo;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

public class UDIGSimpleFeatureStore implements SimpleFeatureStore, UDIGStore {

	private final SimpleFeatureStore wrapped;
	private final ILayer layer;

	public UDIGSimpleFeatureStore(SimpleFeatureStore store, ILayer layer) {
		this.wrapped = store;
		this.layer = layer;
	}

	private EditManager editManager() {
		if (layer instanceof Layer && ((Layer) layer).getMapInternal() != null) {
			return ((Layer) layer).getMapInternal().getEditManagerInternal();
		}
		return null;
	}

	/** Reads go through the edit transaction, so they see changes not yet committed. */
	private void join() {
		EditManager em = editManager();
		if (em != null && wrapped.getTransaction() != em.getTransaction()) {
			wrapped.setTransaction(em.getTransaction());
		}
	}

	@Override
	public void startTransaction() {
		join();
	}

	@Override
	public void editComplete() {
		// changes stay in the transaction until commit or rollback
	}

	@Override
	public boolean sameSource(Object resource) {
		return resource == wrapped || resource == this;
	}

	@Override
	public SimpleFeatureStore wrapped() {
		return wrapped;
	}

	@Override
	public List<FeatureId> addFeatures(FeatureCollection<SimpleFeatureType, SimpleFeature> collection) throws IOException {
		startTransaction();
		return wrapped.addFeatures(collection);
	}

	@Override
	public void removeFeatures(Filter filter) throws IOException {
		startTransaction();
		wrapped.removeFeatures(filter);
		refresh();
	}

	@Override
	public void modifyFeatures(Name[] attributeNames, Object[] attributeValues, Filter filter) throws IOException {
		startTransaction();
		wrapped.modifyFeatures(attributeNames, attributeValues, filter);
		refresh();
	}

	@Override
	public void modifyFeatures(Name attributeName, Object attributeValue, Filter filter) throws IOException {
		startTransaction();
		wrapped.modifyFeatures(attributeName, attributeValue, filter);
		refresh();
	}

	@Override
	public void modifyFeatures(String name, Object attributeValue, Filter filter) throws IOException {
		startTransaction();
		wrapped.modifyFeatures(name, attributeValue, filter);
		refresh();
	}

	@Override
	public void modifyFeatures(String[] names, Object[] attributeValues, Filter filter) throws IOException {
		startTransaction();
		wrapped.modifyFeatures(names, attributeValues, filter);
		refresh();
	}

	@Override
	public void setFeatures(FeatureReader<SimpleFeatureType, SimpleFeature> reader) throws IOException {
		startTransaction();
		wrapped.setFeatures(reader);
		refresh();
	}

	private void refresh() {
		layer.refresh(null);
	}

	@Override
	public void setTransaction(Transaction transaction) {
		// the layer's store always works in the map's edit transaction
	}

	@Override
	public Transaction getTransaction() {
		join();
		return wrapped.getTransaction();
	}

	@Override
	public Name getName() {
		return wrapped.getName();
	}

	@Override
	public ResourceInfo getInfo() {
		return wrapped.getInfo();
	}

	@Override
	public DataAccess<SimpleFeatureType, SimpleFeature> getDataStore() {
		return wrapped.getDataStore();
	}

	@Override
	public QueryCapabilities getQueryCapabilities() {
		return wrapped.getQueryCapabilities();
	}

	@Override
	public void addFeatureListener(FeatureListener listener) {
		wrapped.addFeatureListener(listener);
	}

	@Override
	public void removeFeatureListener(FeatureListener listener) {
		wrapped.removeFeatureListener(listener);
	}

	@Override
	public ReferencedEnvelope getBounds() throws IOException {
		join();
		return wrapped.getBounds();
	}

	@Override
	public ReferencedEnvelope getBounds(Query query) throws IOException {
		join();
		return wrapped.getBounds(query);
	}

	@Override
	public int getCount(Query query) throws IOException {
		join();
		return wrapped.getCount(query);
	}

	@Override
	public SimpleFeatureType getSchema() {
		return wrapped.getSchema();
	}

	@Override
	public Set<RenderingHints.Key> getSupportedHints() {
		return wrapped.getSupportedHints();
	}

	@Override
	public SimpleFeatureCollection getFeatures() throws IOException {
		join();
		return wrapped.getFeatures();
	}

	@Override
	public SimpleFeatureCollection getFeatures(Filter filter) throws IOException {
		join();
		return wrapped.getFeatures(filter);
	}

	@Override
	public SimpleFeatureCollection getFeatures(Query query) throws IOException {
		join();
		return wrapped.getFeatures(query);
	}

	@Override
	public String toString() {
		return "UDIGSimpleFeatureStore[" + wrapped + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
