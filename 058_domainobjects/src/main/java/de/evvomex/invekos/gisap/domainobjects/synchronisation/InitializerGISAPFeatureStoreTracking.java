/*
 * When initialization runs, registers the Schlag and Korrekturhinweis feature stores from the
 * FeatureStoreProvider with the FeatureStoreChangeTracker.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Initializer that sets up the tracking of changes at the Schlag FeatureStore and the Korrekturhinweis FeatureStore.
 *
 */ 
public class InitializerGISAPFeatureStoreTracking implements Initializer {
    
    private final FeatureStoreProvider featureStoreProvider;
    private final FeatureStoreChangeTracker featureStoreChangeTracker;

    @Inject 
    public InitializerGISAPFeatureStoreTracking(FeatureStoreProvider featureStoreProvider, FeatureStoreChangeTracker featureStoreChangeTracker) {
        super();
        this.featureStoreProvider = featureStoreProvider;
        this.featureStoreChangeTracker = featureStoreChangeTracker;
    }

    @Override
    public void initialize() throws Exception {
        // Both stores are fetched from the provider inside initialize, not in the constructor, so
        // they must be available when the initializer runs.
        featureStoreChangeTracker.trackFeatureStore(featureStoreProvider.getSchlagFeatureStore());
        featureStoreChangeTracker.trackFeatureStore(featureStoreProvider.getKorrekturhinweisFeatureStore());
    }
}
