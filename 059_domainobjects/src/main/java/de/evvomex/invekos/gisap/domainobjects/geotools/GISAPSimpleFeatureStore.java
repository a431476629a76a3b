/*
 * Wraps another SimpleFeatureStore and fires GISAP listener events around each write: adding and
 * added around addFeatures, removing and removed around removeFeatures, and changing,
 * geometry-changing and changed around every modifyFeatures overload. Reads, transactions and
 * GeoTools feature listeners pass straight to the wrapped store. A GISAPFeatureListenerNotifier
 * holds the listener groups and resolves filters against this wrapper. A GeometryAttributeDetector
 * decides whether a modification touches geometry, and in that case listeners can veto it before
 * the delegate is called. Transaction start, edit completion and source comparison act only when
 * the delegate is a UDIGSimpleFeatureStore.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.awt.RenderingHints;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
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
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.internal.impl.UDIGSimpleFeatureStore;
import org.locationtech.udig.project.internal.impl.UDIGStore;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

public class GISAPSimpleFeatureStore implements SimpleFeatureStore, UDIGStore {

	private static final Logger			logger	= Logger.getLogger(GISAPSimpleFeatureStore.class);

	/**
	 * The delegate does the real storage, and every call not decorated here is forwarded to it
	 * unchanged.
	 */
	private final SimpleFeatureStore			wrapped;
	/**
	 * Optional and set through setCollaborators; while it is null, addFeatures skips attribute
	 * initialisation.
	 */
	private FeatureAttributeInitializer		featureAttributeInitializer;
	private GeometryAttributeDetector	geometryAttributeDetector;
	private final FeatureUtil				featureUtil;
	private final GISAPFeatureListenerNotifier	listenerNotifier;

	/**
	 * Creates its own detector and notifier, and registers this wrapper, not the delegate, as the
	 * store the notifier resolves filters against.
	 */
	public GISAPSimpleFeatureStore(SimpleFeatureStore featureStore, FeatureUtil featureUtil) {
		this.wrapped = featureStore;
		this.featureUtil = featureUtil;
		setGeometryAttributeDetector(new GeometryAttributeDetector());
		this.listenerNotifier = new GISAPFeatureListenerNotifier();
		this.listenerNotifier.setCollaborators(featureUtil, this);
	}

	/**
	 * Both constructors use this, so a detector is bound to this wrapper as its feature source
	 * whether it was created here or passed in.
	 */
	private void setGeometryAttributeDetector(GeometryAttributeDetector geometryAttributeDetector) {
		this.geometryAttributeDetector = geometryAttributeDetector;
		this.geometryAttributeDetector.setFeatureSource(this);
	}

	/**
	 * Takes the detector and notifier from the caller and accepts only a UDIGSimpleFeatureStore
	 * delegate. setCollaborators still binds the given notifier to this wrapper.
	 */
	public GISAPSimpleFeatureStore(UDIGSimpleFeatureStore featureStore, FeatureUtil featureUtil, GeometryAttributeDetector geometryAttributeDetector,
			GISAPFeatureListenerNotifier listenerNotifier) {
		this.wrapped = featureStore;
		this.featureUtil = featureUtil;
		setGeometryAttributeDetector(geometryAttributeDetector);
		this.listenerNotifier = listenerNotifier;
		this.listenerNotifier.setCollaborators(featureUtil, this);
	}

	public void addGISAPFeatureListener(GISAPFeatureListener listener) {
		listenerNotifier.addListener(listener);
	}

	public void removeGISAPFeatureListener(GISAPFeatureListener listener) {
		listenerNotifier.removeListener(listener);
	}

	public void addFinalizerListener(GISAPFeatureListener listener) {
		listenerNotifier.addFinalizerListener(listener);
	}

	public void removeFinalizerListener(GISAPFeatureListener listener) {
		listenerNotifier.removeFinalizerListener(listener);
	}

	public void addInitializerFeatureChangedListener(GISAPFeatureListener listener) {
		listenerNotifier.addInitializerFeatureChangedListener(listener);
	}

	public void removeInitializerFeatureChangedListener(GISAPFeatureListener listener) {
		listenerNotifier.removeInitializerFeatureChangedListener(listener);
	}

	/**
	 * Fires only the removed event; there is no removing event and the delegate is not touched.
	 */
	public void notifyFeatureRemovedListener(List<SimpleFeature> deletedFeatures) {
		listenerNotifier.notifyFeatureRemoved(deletedFeatures);
	}

	/**
	 * Fires the added events for caller-supplied IDs and features; nothing is written to the
	 * delegate.
	 */
	public void notifyFeatureAddedListeners(List<FeatureId> addedFeatureIds, List<SimpleFeature> addedFeatures) {
		listenerNotifier.notifyFeatureAdded(addedFeatureIds, addedFeatures);
	}

	/**
	 * Adds features. Notifies listeners before and after the delegate does its work.
	 */
	@Override
	public List<FeatureId> addFeatures(FeatureCollection<SimpleFeatureType, SimpleFeature> features) throws IOException {
		// Copies the input into an in-memory collection. Listing, attribute initialisation and the
		// write below all work on this copy rather than on the caller's collection.
		FeatureCollection<SimpleFeatureType, SimpleFeature> clonedFeatures = featureUtil.toInMemoryFeatureCollection(features);
		List<SimpleFeature> addedFeaturesAsList = featureUtil.toList(clonedFeatures);
		listenerNotifier.notifyFeatureAdding(addedFeaturesAsList);
		// Initialisation runs after the adding event and before the write, so any attributes it
		// sets are what the delegate stores.
		if (featureAttributeInitializer != null) {
			featureAttributeInitializer.initAttributes(clonedFeatures);
		}
		List<FeatureId> result = wrapped.addFeatures(clonedFeatures);
		// The added event carries the IDs the delegate returned, paired with the list built from
		// the in-memory copy.
		listenerNotifier.notifyFeatureAdded(result, addedFeaturesAsList);
		return result;
	}

	public List<FeatureId> addFeature(SimpleFeature feature) throws IOException {
		// A single feature takes the same copy, initialise and notify path as a whole collection.
		return addFeatures(featureUtil.wrapFeatureToCollection(feature));
	}

	@Override
	public void removeFeatures(Filter filter) throws IOException {
		// The matching features are read before removal, so listeners can still be given them
		// after they are gone from the store.
		SimpleFeatureCollection deletedFeaturesCollection = getFeatures(filter);
		List<SimpleFeature> deletedFeatures = featureUtil.toList(deletedFeaturesCollection);
		listenerNotifier.notifyFeatureRemoving(deletedFeatures);
		try {
			// A ConcurrentModificationException from the delegate is logged and swallowed, and the
			// removed event is still sent with the features read above.
			wrapped.removeFeatures(filter);
		} catch (java.util.ConcurrentModificationException cme) {
			logSuppressedConcurrentModification(cme);
		}
		listenerNotifier.notifyFeatureRemoved(deletedFeatures);
	}

	/**
	 * Notifies the listeners before and after the modification. If a geometry attribute is affected, the listeners may abort the change,
	 * and the GeometryChanged event is fired after the modification.
	 */
	@Override
	public void modifyFeatures(Name[] attributeNames, Object[] attributeValues, Filter filter) throws IOException {
		// The changing event is sent and the affected IDs resolved before any veto check, so
		// listeners receive featureChanging even when the change is then aborted.
		List<String> changedFeatureIDs = listenerNotifier.notifyFeatureChanging(filter);
		if (geometryAttributeDetector.containsGeometryAttribute(attributeNames)) {
			boolean shouldAbortChange = listenerNotifier.notifyGeometryChanging(changedFeatureIDs, geometryAttributeDetector.getGeometryValue(attributeNames, attributeValues));
			// A veto returns without calling the delegate and without sending changed or
			// geometry-changed events.
			if (shouldAbortChange) {
				return;
			}
		}
		try {
			wrapped.modifyFeatures(attributeNames, attributeValues, filter);
		} catch (java.util.ConcurrentModificationException cme) {
			logSuppressedConcurrentModification(cme);
		}
		// Changed listeners receive the IDs resolved before the write, so a feature that the new
		// values move outside the filter is still included.
		listenerNotifier.notifyFeatureChanged(changedFeatureIDs);
		// The same check as in the veto step decides whether a geometry-changed event follows.
		if (geometryAttributeDetector.containsGeometryAttribute(attributeNames)) {
			listenerNotifier.notifyGeometryChanged(changedFeatureIDs);
		}
	}

	/**
	 * Notifies the listeners before and after the modification. If a geometry attribute is affected, the listeners may abort the change,
	 * and the GeometryChanged event is fired after the modification.
	 * <p>
	 * The list of affected features is looked up from the store.
	 *
	 */
	@Override
	public void modifyFeatures(Name attributeName, Object attributeValue, Filter filter) throws IOException {
		List<String> changedFeatureIDs = listenerNotifier.notifyFeatureChanging(filter);
		if (geometryAttributeDetector.isGeometryAttribute(attributeName)) {
			// The value is cast to Geometry once the attribute is known to be geometry. A value of
			// another type throws ClassCastException before the delegate is called.
			boolean shouldAbortChange = listenerNotifier.notifyGeometryChanging(changedFeatureIDs, (Geometry) attributeValue);
			if (shouldAbortChange) {
				return;
			}
		}
		// This overload does not catch ConcurrentModificationException, so one thrown by the
		// delegate propagates and no changed events are sent.
		wrapped.modifyFeatures(attributeName, attributeValue, filter);
		listenerNotifier.notifyFeatureChanged(changedFeatureIDs);
		if (geometryAttributeDetector.isGeometryAttribute(attributeName)) {
			listenerNotifier.notifyGeometryChanged(changedFeatureIDs);
		}
	}

	/**
	 * Notifies the listeners before and after the modification. If a geometry attribute is affected, the listeners may abort the change,
	 * and the GeometryChanged event is fired after the modification.
	 */
	@Override
	public void modifyFeatures(String name, Object attributeValue, Filter filter) throws IOException {
		List<String> changedFeatureIDs = listenerNotifier.notifyFeatureChanging(filter);
		if (geometryAttributeDetector.isGeometryAttribute(name)) {
			boolean shouldAbortChange = listenerNotifier.notifyGeometryChanging(changedFeatureIDs, (Geometry) attributeValue);
			if (shouldAbortChange) {
				return;
			}
		}
		try {
			wrapped.modifyFeatures(name, attributeValue, filter);
		} catch (java.util.ConcurrentModificationException cme) {
			logSuppressedConcurrentModification(cme);
		}
		listenerNotifier.notifyFeatureChanged(changedFeatureIDs);
		if (geometryAttributeDetector.isGeometryAttribute(name)) {
			listenerNotifier.notifyGeometryChanged(changedFeatureIDs);
		}
	}

	/**
	 * Notifies the listeners before and after the modification. If a geometry attribute is affected, the listeners may abort the change,
	 * and the GeometryChanged event is fired after the modification.
	 *
	 */
	@Override
	public void modifyFeatures(String[] names, Object[] attributeValues, Filter filter) throws IOException {
		List<String> changedFeatureIDs = listenerNotifier.notifyFeatureChanging(filter);
		if (geometryAttributeDetector.containsGeometryAttribute(names)) {
			boolean shouldAbortChange = listenerNotifier.notifyGeometryChanging(changedFeatureIDs, geometryAttributeDetector.getGeometryValue(names, attributeValues));
			if (shouldAbortChange) {
				return;
			}
		}
		try {
			// Same suppression as the other overloads: after a logged
			// ConcurrentModificationException the changed and geometry-changed events still fire.
			wrapped.modifyFeatures(names, attributeValues, filter);
		} catch (ConcurrentModificationException cme) {
			logSuppressedConcurrentModification(cme);
		}
		listenerNotifier.notifyFeatureChanged(changedFeatureIDs);
		if (geometryAttributeDetector.containsGeometryAttribute(names)) {
			listenerNotifier.notifyGeometryChanged(changedFeatureIDs);
		}

	}

	/**
	 * Logs the exception with its stack trace at error level; callers then carry on as if the
	 * write had succeeded.
	 */
	private void logSuppressedConcurrentModification(java.util.ConcurrentModificationException cme) {
		logger
				.error(
						"#14763: Probably a problem during rendering was caught! At this point changes a normally written to the store, Suppressing following exception and proceeding normally.",
						cme);
	}

	@Override
	public void setFeatures(FeatureReader<SimpleFeatureType, SimpleFeature> reader) throws IOException {
		wrapped.setFeatures(reader);
	}

	@Override
	public void setTransaction(Transaction transaction) {
		wrapped.setTransaction(transaction);
	}

	@Override
	public Transaction getTransaction() {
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
		// GeoTools feature listeners are registered on the delegate and are separate from the
		// GISAP listener groups.
		wrapped.addFeatureListener(listener);
	}

	@Override
	public void removeFeatureListener(FeatureListener listener) {
		wrapped.removeFeatureListener(listener);
	}

	@Override
	public ReferencedEnvelope getBounds() throws IOException {
		return wrapped.getBounds();
	}

	@Override
	public SimpleFeatureType getSchema() {
		return wrapped.getSchema();
	}

	@Override
	public ReferencedEnvelope getBounds(Query query) throws IOException {
		return wrapped.getBounds(query);
	}

	@Override
	public int getCount(Query query) throws IOException {
		return wrapped.getCount(query);
	}

	@Override
	public Set<RenderingHints.Key> getSupportedHints() {
		return wrapped.getSupportedHints();
	}

	public void startTransaction() {
		// Does nothing unless the delegate is a UDIGSimpleFeatureStore; the same check guards
		// editComplete and sameSource.
		if (wrapped instanceof UDIGSimpleFeatureStore) {
			((UDIGSimpleFeatureStore) wrapped).startTransaction();
		}
	}

	public void editComplete() {
		if (wrapped instanceof UDIGSimpleFeatureStore) {
			((UDIGSimpleFeatureStore) wrapped).editComplete();
		}
	}

	public boolean sameSource(Object resource) {
		if (wrapped instanceof UDIGSimpleFeatureStore) {
			return ((UDIGSimpleFeatureStore) wrapped).sameSource(resource);
		}
		// Any other kind of delegate is never reported as the same source.
		return false;
	}

	/**
	 * Returns the delegate typed as Object; writes made through it send no GISAP notifications.
	 */
	public Object wrapped() {
		return wrapped;
	}

	@Override
	public SimpleFeatureCollection getFeatures() throws IOException {
		return wrapped.getFeatures();
	}

	@Override
	public SimpleFeatureCollection getFeatures(Filter filter) throws IOException {
		return wrapped.getFeatures(filter);
	}

	@Override
	public SimpleFeatureCollection getFeatures(Query query) throws IOException {
		return wrapped.getFeatures(query);
	}

	/**
	 * Sets the optional attribute initializer; passing null turns initialisation off for later
	 * addFeatures calls.
	 */
	public void setCollaborators(FeatureAttributeInitializer featureAttributeInitializer) {
		this.featureAttributeInitializer = featureAttributeInitializer;
	}

	/**
	 * @return the featureStoreName
	 */
	public String getFeatureStoreName() {
		// Returns the local part of the delegate schema's type name, without its namespace.
		return wrapped.getSchema().getName().getLocalPart();
	}

	public SimpleFeature cloneFeature(SimpleFeature feature) {
		// Copies the feature using the geometry attribute the detector reports for this store.
		return featureUtil.cloneSimpleFeature(feature, geometryAttributeDetector.getGeometryAttribute(this));
	}

}
