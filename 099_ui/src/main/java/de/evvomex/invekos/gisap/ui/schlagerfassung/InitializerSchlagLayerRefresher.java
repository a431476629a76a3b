/*
 * Initializer that registers the active-map layer refresher as a finalizer listener on the Schlag
 * feature store. The Activator registers it with the InitializationDirector.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.ActiveMapLayerRefresher;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagLayerRefresher implements Initializer {

    private final FeatureStoreProvider featureStoreProvider;
    private final ActiveMapLayerRefresher activeMapLayerRefresher;

    @Inject
    public InitializerSchlagLayerRefresher(
	    FeatureStoreProvider featureStoreProvider,
	    ActiveMapLayerRefresher activeMapLayerRefresher) {
	this.featureStoreProvider = featureStoreProvider;
	this.activeMapLayerRefresher = activeMapLayerRefresher;
    }

    @Override
    public void initialize() throws Exception {
	// The store is fetched from the provider at the moment initialize runs, and no reference to it
	// is kept here.
	featureStoreProvider.getSchlagFeatureStore().addFinalizerListener(
		activeMapLayerRefresher);
    }
}
