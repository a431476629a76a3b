/*
 * Fans out feature lifecycle events to three listener groups, and the store wrapper calls it
 * around each add, remove and modify. Every notify method calls the ordinary listeners before the
 * finalizer listeners, and feature-changed events go first to the initializer group, which
 * receives no other event. Each callback runs in its own try/catch over a copy of the list, so a
 * failing listener is logged and the remaining ones still run. setCollaborators must run before
 * notifyFeatureAdded or notifyFeatureChanging, because both use the feature utility and the
 * changing event also queries the listened store.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

public class GISAPFeatureListenerNotifier {

	private static final Logger	logger						= Logger.getLogger(GISAPFeatureListenerNotifier.class);

	private final List<GISAPFeatureListener>			listeners					= new ArrayList();
	/**
	 * Called after the main group for every event, so these listeners always run last.
	 */
	private final List<GISAPFeatureListener>			finalizerListeners			= new ArrayList();
	/**
	 * Read only by notifyFeatureChanged, which calls this group ahead of both other groups.
	 */
	private final List<GISAPFeatureListener>			initializerFeatureChangedListeners	= new ArrayList();
	/**
	 * Both collaborator fields stay null until setCollaborators assigns them.
	 */
	private FeatureUtil							featureUtil;
	private SimpleFeatureSource								listenedFeatureStore;

	public void addListener(GISAPFeatureListener listener) {
		listeners.add(listener);
	}

	public void removeListener(GISAPFeatureListener listener) {
		listeners.remove(listener);
	}

	public void addFinalizerListener(GISAPFeatureListener listener) {
		finalizerListeners.add(listener);
	}

	public void removeFinalizerListener(GISAPFeatureListener listener) {
		finalizerListeners.remove(listener);
	}

	public void addInitializerFeatureChangedListener(GISAPFeatureListener listener) {
		initializerFeatureChangedListeners.add(listener);
	}

	public void removeInitializerFeatureChangedListener(GISAPFeatureListener listener) {
		initializerFeatureChangedListeners.remove(listener);
	}

	public void notifyFeatureAdding(List<SimpleFeature> addedFeatures) {
		// Adding is announced with the features only, because the store calls this before the
		// delegate writes them and no IDs exist yet.
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.featureAdding(addedFeatures);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureAdding for " + addedFeatures, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.featureAdding(addedFeatures);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureAdding for " + addedFeatures, t);
			}
		}
	}

	/**
	 * Each notification loop iterates one of these copies. A listener can then register or
	 * unregister listeners during its callback without the live list's iterator throwing
	 * ConcurrentModificationException, and such changes take effect from the next event.
	 */
	private List<GISAPFeatureListener> cloneInitializerFeatureChangedListeners() {
		return new ArrayList(initializerFeatureChangedListeners);
	}

	private List<GISAPFeatureListener> cloneFinalizerListeners() {
		return new ArrayList(finalizerListeners);
	}

	private List<GISAPFeatureListener> cloneListeners() {
		return new ArrayList(listeners);
	}

	public void notifyFeatureAdded(List<FeatureId> featureIds, List<SimpleFeature> addedFeaturesAsList) {
		// The IDs are converted once and shared by all listeners. If setCollaborators has not run,
		// featureUtil is still null and this throws NullPointerException before any listener is
		// called.
		List<String> rawFeatureIds = featureUtil.toStringList(featureIds);
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.featureIdsAdded(rawFeatureIds);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureIdsAdded for " + addedFeaturesAsList, t);
			}
			// This is a separate try block, so a failure in featureIdsAdded does not stop the same
			// listener from receiving featureAdded.
			try {
				listener.featureAdded(addedFeaturesAsList);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureAdded for " + addedFeaturesAsList, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.featureIdsAdded(rawFeatureIds);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureIdsAdded for " + addedFeaturesAsList, t);
			}
			try {
				finalizerListener.featureAdded(addedFeaturesAsList);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureAdded for " + addedFeaturesAsList, t);
			}
		}
	}

	public void notifyFeatureRemoving(List<SimpleFeature> deletedFeatures) {
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.featureRemoving(deletedFeatures);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureRemoving for " + deletedFeatures, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.featureRemoving(deletedFeatures);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureRemoving for " + deletedFeatures, t);
			}
		}
	}

	public void notifyFeatureRemoved(List<SimpleFeature> deletedFeatures) {
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.featureRemoved(deletedFeatures);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureRemoved for " + deletedFeatures, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.featureRemoved(deletedFeatures);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureRemoved for " + deletedFeatures, t);
			}
		}
	}

	public List<String> notifyFeatureChanging(Filter filter) {
		// Resolves the filter against the listened store before anything changes, so the IDs name
		// the features that match now. The same list is returned so the caller can pass it to the
		// geometry and changed events.
		List<String> changedFeatureIDs = featureUtil.featureIDsForFilter(filter, listenedFeatureStore);
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.featureChanging(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureChanging for " + filter, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.featureChanging(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureChanging for " + filter, t);
			}
		}
		return changedFeatureIDs;
	}

	public void notifyFeatureChanged(List<String> changedFeatureIDs) {
		// Initializer listeners run first, ahead of the main and finalizer groups.
		for (GISAPFeatureListener listener : cloneInitializerFeatureChangedListeners()) {
			try {
				listener.featureChanged(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureChanged for " + changedFeatureIDs, t);
			}
		}
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.featureChanged(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureChanged for " + changedFeatureIDs, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.featureChanged(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("featureChanged for " + changedFeatureIDs, t);
			}
		}
	}

	public void notifyGeometryChanged(List<String> changedFeatureIDs) {
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				listener.geometryChanged(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("geometryChanged for " + changedFeatureIDs, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				finalizerListener.geometryChanged(changedFeatureIDs);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("geometryChanged for " + changedFeatureIDs, t);
			}
		}
	}

	/**
	 * Must run before any added or changing notification. The store passes itself as the listened
	 * store, so filter lookups go through its getFeatures.
	 */
	public void setCollaborators(FeatureUtil featureUtil, SimpleFeatureSource listenedFeatureStore) {
		this.featureUtil = featureUtil;
		this.listenedFeatureStore = listenedFeatureStore;
	}

	public boolean notifyGeometryChanging(List<String> changedFeatureIDs, Geometry changedGeometry) {
		// A single true from any listener vetoes the change. Because || short-circuits, once the
		// flag is true no later listener is asked, finalizers included. For example, if main
		// listener A returns true, B.geometryChanging is never called and true is returned. A
		// listener that throws leaves the flag unchanged.
		boolean shouldAbortChange = false;
		for (GISAPFeatureListener listener : cloneListeners()) {
			try {
				shouldAbortChange = shouldAbortChange || listener.geometryChanging(changedFeatureIDs, changedGeometry);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("geometryChanging for " + changedFeatureIDs, t);
			}
		}
		for (GISAPFeatureListener finalizerListener : cloneFinalizerListeners()) {
			try {
				shouldAbortChange = shouldAbortChange || finalizerListener.geometryChanging(changedFeatureIDs, changedGeometry);
			} catch (Throwable t) {
				// Trap exceptions to disallow breaking the processing chain
				logger.error("geometryChanging for " + changedFeatureIDs, t);
			}
		}
		return shouldAbortChange;
	}
}
