/*
 * Keeps a cloned local copy of the one feature that the filter selects, loads it on first read and
 * serves reads from it. Writes update the copy and go to the wrapped store through modifyFeatures
 * with the same filter, either at once or, with caching enabled, collected in attributeCache until
 * flushAttributeCache. A listener on the store reloads the copy after outside changes and skips
 * the event caused by this object's own write, which is marked by featureHasChangedFromInside. The
 * previous state and an optional save point are kept for old-value queries and rollback. Writing
 * the domain ID attribute switches the filter to that ID afterwards.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Domain object store that wraps a GISAPSimpleFeatureStore and is bound to a
 * single feature selected by a filter.
 */
public class FeatureStoreWrappingDomainObjectStore extends
		FeatureBasedDomainObjectStore {

	private final GISAPSimpleFeatureStore featureStore;
	private final DomainObjectStoreFilter filter;

	/**
	 * true if attribute values are added to the internal attributeCache instead
	 * of the actual GISAPSimpleFeatureStore
	 */
	private boolean isCachingEnabled;

	private final Map<String, Object> attributeCache;

	/**
	 * local copy of the feature that represents the filtered domain object
	 */
	private SimpleFeature featureFromStore;

	/**
	 * The old state of {@link #featureFromStore}
	 */
	private SimpleFeature oldStateFeatureFromStore;

	/**
	 * true if the current domainObjectFeature has been modified from inside
	 */
	private boolean featureHasChangedFromInside;

	private final Logger logger = Logger
			.getLogger(FeatureStoreWrappingDomainObjectStore.class);

	/**
	 * if it is set to true, the feature is reloaded from the store and the flag
	 * is reset to false during the next get...() call.
	 */
	private boolean isRefreshOfFeatureIdNeeded;
	/**
	 * Clone taken by saveCurrentWrappedFeatureAsSavePoint; null until that method is called, which
	 * makes resetWrappedFeatureToSavePoint do nothing and hasChangedSinceLastSavePoint return
	 * false.
	 */
	private Object savePointFeature;

	private final FeatureUtil featureUtil;

	private final GeometryAttributeDetector geometryAttributeDetector;

	private GISAPFeatureListenerAdapter featureStoreListener;

	/**
	 * Clone of the local copy taken just before a write. It is restored if the write fails and is
	 * served to readers while the write is in progress.
	 */
	private SimpleFeature snapshotBeforeModifyFeatureFromStore;

	@Inject
	public FeatureStoreWrappingDomainObjectStore(
			@Assisted GISAPSimpleFeatureStore featureStore,
			@Assisted DomainObjectStoreFilter filter, FeatureUtil featureUtil,
			GeometryAttributeDetector geometryAttributeDetector) {
		super();
		this.featureStore = featureStore;
		this.filter = filter;
		this.featureUtil = featureUtil;
		this.geometryAttributeDetector = geometryAttributeDetector;
		this.attributeCache = new HashMap<String, Object>();
	}

	@Override
	public void setAttributeCachingEnabled(boolean isCachingEnabled) {
		this.isCachingEnabled = isCachingEnabled;
	}

	@Override
	public boolean isAttributeCachingEnabled() {
		return this.isCachingEnabled;
	}

	/**
	 * Sends all cached attributes in one modifyFeatures call. For example, with a cache of
	 * {NAME="x", ID=42} where ID is the domain ID attribute, both arrays get two entries and the
	 * filter is switched to ID 42 only after the write, because the write itself still needs the
	 * current filter to find the feature. The cache is cleared even when the write fails, so
	 * cached values are then dropped and the local copy goes back to the snapshot.
	 */
	@Override
	public void flushAttributeCache() {
		int changedAttributesCount = attributeCache.size();
		// The entry order of the HashMap is arbitrary, but names and values are filled at the same
		// index, so each pair stays aligned.
		String[] attributeNames = new String[changedAttributesCount];
		Object[] values = new Object[changedAttributesCount];
		Object domainID = null;
		this.snapshotBeforeModifyFeatureFromStore = cloneSimpleFeature(featureFromStore);
		int i = 0;
		for (Map.Entry<String, Object> entry : attributeCache.entrySet()) {
			attributeNames[i] = entry.getKey();
			values[i] = entry.getValue();
			updateFeatureFromStore(entry.getKey(), entry.getValue());
			if (attributeNames[i].equals(filter.getDomainIDAttribute())) {
				domainID = values[i];
			}
			i++;
		}
		// Marks the next change event as self-caused so the listener does not reload the feature
		// that was just updated locally.
		featureHasChangedFromInside = true;
		try {
			featureStore.modifyFeatures(attributeNames, values,
					filter.getOGCFilter());
		} catch (IOException e) {
			logger.error("error modifying Features", e);
			this.featureFromStore = this.snapshotBeforeModifyFeatureFromStore;
			// No filter switch after a failed write, since the stored feature still has its old
			// domain ID.
			domainID = null;
		} finally {
			featureHasChangedFromInside = false;
		}
		attributeCache.clear();

		if (domainID != null) {
			switchToDomainIDFilter(domainID);
		}
	}

	/**
	 * Before overwriting an attribute, copies its current value into the old state so getOldValue
	 * reports the value from before this write. Does nothing when no feature has been loaded yet;
	 * the write to the store still happens.
	 */
	private void updateFeatureFromStore(String attributeName,
			Object value) {
		if (this.featureFromStore != null) {
			if(this.oldStateFeatureFromStore != null){
				this.oldStateFeatureFromStore.setAttribute(attributeName, featureFromStore.getAttribute(attributeName));	
			}
			this.featureFromStore.setAttribute(attributeName, value);
		} 
		

	}

	@Override
	public String getFeatureId() {
		refreshFeatureIdIfNeeded();
		loadFeatureFromStoreIfNeeded();
		return this.featureFromStore.getID();
	}

	private void refreshFeatureIdIfNeeded() {
		if (this.isRefreshOfFeatureIdNeeded) {
			retrieveFeatureFromStore();
			this.isRefreshOfFeatureIdNeeded = false;
		}
	}

	/**
	 * While a write of this object is in progress, readers get the snapshot from before the change
	 * instead of the partly updated copy.
	 */
	private SimpleFeature getFeatureFromStore() {
		loadFeatureFromStoreIfNeeded();
		if(this.featureHasChangedFromInside && this.snapshotBeforeModifyFeatureFromStore != null){
			return this.snapshotBeforeModifyFeatureFromStore;
		}
		return this.featureFromStore;
	}

	private void loadFeatureFromStoreIfNeeded() {
		if (this.featureFromStore == null) {
			registerAsListenerOfWrappedFeatureStore();
			retrieveFeatureFromStore();
		}
	}

	@Override
	public void registerAsListenerOfWrappedFeatureStore() {
		if (featureStoreListener == null) {
			// Created once and reused, so every later registration refers to the same listener
			// instance.
			featureStoreListener = new GISAPFeatureListenerAdapter() {
				@Override
				public void featureChanged(List<String> changedFeatureIDs) {
					// The first event after a self-triggered write is consumed and the flag
					// cleared; the finally blocks in the writers also clear it in case no event
					// arrives.
					if (featureHasChangedFromInside) {
						// listener event so ignore
						featureHasChangedFromInside = false;
					} else {

						// This may be slow if the list of changed features is
						// very large!
						if (featureFromStore != null
								&& changedFeatureIDs.contains(getFeatureId())) {
							logger.debug("refreshing featureFromStore");
							retrieveFeatureFromStore();
						}
					}
				}
			};
		}
		// Removing before adding allows this to be called again, from loadFeatureFromStoreIfNeeded
		// or setWrappedFeature, without changing which listener instance is registered.
		featureStore.removeInitializerFeatureChangedListener(featureStoreListener);
		featureStore.addInitializerFeatureChangedListener(featureStoreListener);
	}

	@Override
	public void unregisterAsListenerOfWrappedFeatureStore() {
		featureStore.removeInitializerFeatureChangedListener(featureStoreListener);
	}

	/**
	 * Takes the first feature that the filter matches and stores a clone, so later edits to the
	 * store's object do not affect the local copy. The copy that was replaced becomes the old
	 * state. On an IOException the copy and old state stay unchanged; when nothing matches, the
	 * NoSuchElementException is logged and rethrown.
	 */
	private void retrieveFeatureFromStore() {
		long currentTime = System.currentTimeMillis();
		SimpleFeatureIterator iterator = null;
		try {
			iterator = featureStore.getFeatures(filter.getOGCFilter())
					.features();
			this.oldStateFeatureFromStore = this.featureFromStore;
			this.featureFromStore = cloneSimpleFeature(iterator.next());
		} catch (IOException e) {
			logger.error(this.featureStore.getFeatureStoreName()
					+ "error loading Features from store", e);
		} catch (NoSuchElementException nsee) {
			logger.error(this.featureStore.getFeatureStoreName() + "\\n"
					+ "This should never happen: iterator.next() always has to deliver a feature."
					+ " The following filter did not match: "
					+ this.filter.getOGCFilter().toString(), nsee);
			throw nsee;
		} finally {
			if (iterator != null) {
				iterator.close();
			}
			logger.debug(this.featureStore.getFeatureStoreName()
					+ " retrieveFeatureFormStore with filter "
					+ this.filter.getOGCFilter() + " took "
					+ (System.currentTimeMillis() - currentTime) + " ms");
		}
	}

	@Override
	public void setValue(String attributeName, Object value) {
		checkAttributeIsNotNull(attributeName);
		if (isCachingEnabled) {
			attributeCache.put(attributeName, value);
		} else {
			long currentTime = System.currentTimeMillis();
			// Snapshot is taken before the local copy is changed so that a failed write can be
			// rolled back to it.
			this.snapshotBeforeModifyFeatureFromStore = cloneSimpleFeature(this.featureFromStore);
			featureHasChangedFromInside = true;
			updateFeatureFromStore(attributeName, value);
			try {
				featureStore.modifyFeatures(attributeName, value,
						filter.getOGCFilter());
			} catch (IOException e) {
				logger.error("error modifying features", e);
				this.featureFromStore = this.snapshotBeforeModifyFeatureFromStore;
				// Returning here skips the domain ID filter switch; the finally block below still
				// runs first.
				return;
			} finally {
				this.featureHasChangedFromInside = false;

				logger.debug(this.featureStore.getFeatureStoreName()
						+ " setValue(" + attributeName + ", " + value
						+ ") needed " + (System.currentTimeMillis() - currentTime)
						+ " ms with filter " + this.filter.getOGCFilter());
			}
			switchToDomainIDFilterIfPossible(attributeName, value);
		}
	}

	private void switchToDomainIDFilterIfPossible(String attributeName,
			Object value) {
		if (filter.getDomainIDAttribute().equals(attributeName)) {
			switchToDomainIDFilter(value);
		}

	}

	private void switchToDomainIDFilter(Object value) {
		filter.activateDomainIDFilter(domainIDAsLong(value));
	}

	@Override
	public Object getValue(String attributeName) {
		checkAttributeIsNotNull(attributeName);
		// Cached values not yet flushed take precedence over the local copy, so a caller sees its
		// own pending writes.
		if (isCachingEnabled && attributeCache.containsKey(attributeName)) {
			return attributeCache.get(attributeName);
		} else {
			return getFeatureFromStore().getAttribute(attributeName);
		}
	}

	@Override
	public Object getOldValue(String attributeName) {
		checkAttributeIsNotNull(attributeName);
		// Null until a second load, or a setWrappedFeature call, has set a previous state.
		if(this.oldStateFeatureFromStore == null){
			return null;
		}else {
			return this.oldStateFeatureFromStore.getAttribute(attributeName);
		}
	}

	@Override
	public Geometry getGeometry() {
		// The geometry is looked up in the cache under the name of the store's geometry attribute,
		// but when it is not cached the feature's default geometry is read.
		String geomAttribute = geometryAttributeDetector
				.getGeometryAttribute(featureStore);
		if (isCachingEnabled && attributeCache.containsKey(geomAttribute)) {
			return (Geometry) attributeCache.get(geomAttribute);
		} else {
			return (Geometry) getFeatureFromStore().getDefaultGeometry();
		}
	}

	@Override
	public Geometry getOldGeometry() {
		if(this.oldStateFeatureFromStore == null){
			return null;
		}else {
			return (Geometry)oldStateFeatureFromStore.getDefaultGeometry();
		}
	}

	@Override
	public void setGeometry(Geometry geom) {
		setValue(geometryAttributeDetector.getGeometryAttribute(featureStore),
				geom);
	}

	/**
	 * The current copy and the old state become two separate clones of the given feature, so after
	 * this call getOldValue returns the same values as getValue. The listener is registered only
	 * when no feature had been loaded before.
	 */
	@Override
	public void setWrappedFeature(Object simpleFeature) {
		if (this.featureFromStore == null) {
			registerAsListenerOfWrappedFeatureStore();
		}
		this.featureFromStore = cloneSimpleFeature((SimpleFeature) simpleFeature);
		this.oldStateFeatureFromStore = cloneSimpleFeature((SimpleFeature) simpleFeature);
	}

	private SimpleFeature cloneSimpleFeature(SimpleFeature simpleFeature) {
		return featureUtil.cloneSimpleFeature(simpleFeature,
				geometryAttributeDetector.getGeometryAttribute(featureStore));
	}

	/**
	 * A pending refresh request is carried out first; the caller gets a clone and cannot change
	 * the local copy through it.
	 */
	@Override
	public Object getWrappedFeature() {
		refreshFeatureIdIfNeeded();
		return cloneSimpleFeature(this.featureFromStore);
	}

	/**
	 * Only sets the flag; the reload happens in the next getFeatureId or getWrappedFeature call.
	 */
	@Override
	public void refreshFeatureIdOnNextGetterCall() {
		this.isRefreshOfFeatureIdNeeded = true;
	}

	@Override
	public void resetWrappedFeatureToSavePoint() {
		if (this.savePointFeature != null) {
			// Goes through setWrappedFeature, so the old state is reset to the save point as well.
			setWrappedFeature(savePointFeature);
		}
	}

	@Override
	public void saveCurrentWrappedFeatureAsSavePoint() {
		this.savePointFeature = getWrappedFeature();
	}

	@Override
	public boolean hasChangedSinceLastSavePoint() {
		if (this.savePointFeature == null) {
			return false;
		} else {
			// Compares the save point clone with the current local copy, so the result depends on
			// SimpleFeature equality.
			return !this.savePointFeature.equals(this.featureFromStore);
		}
	}

}
