/*
 * Gives singleton access to the feature store registered under the STOB layer name. It asks the
 * shared FeatureStoreProvider for that resource and casts it to GISAPSimpleFeatureStore.
 */
package de.evvomex.gisap.sl.stof.infrastructure;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;

@Singleton
public class FeatureStoreProviderStob {

    private final FeatureStoreProvider featureStoreProvider;

    @Inject
    public FeatureStoreProviderStob(FeatureStoreProvider featureStoreProvider) {
        this.featureStoreProvider = featureStoreProvider;
    }

    public GISAPSimpleFeatureStore getStobFeatureStore() {
        // If the resource is not a GISAPSimpleFeatureStore, the cast throws ClassCastException.
        return (GISAPSimpleFeatureStore) featureStoreProvider.getResource(LayerProviderStob.STOB_LAYER);
    }

}
