/*
 * Gives the schemas of the Korrekturhinweis and Schlag stores by asking FeatureStoreProvider for
 * each store and reading its schema, so the lookup rules and exceptions of those getters apply
 * here too.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeatureType;

@Singleton
public class FeatureTypeProvider {

    private final FeatureStoreProvider featureStoreProvider;

    @Inject
    public FeatureTypeProvider(FeatureStoreProvider featureStoreProvider) {
        this.featureStoreProvider = featureStoreProvider;
    }

    public SimpleFeatureType getKorrekturhinweisSchema() throws IOException {
        return featureStoreProvider.getKorrekturhinweisFeatureStore().getSchema();
    }

    /**
     * Uses the unwrapping lookup, so a Schlag resource of unexpected type can start self recovery
     * and throw an IllegalStateException.
     */
    public SimpleFeatureType getSchlagSchema() throws IOException {
        return featureStoreProvider.getSchlagFeatureStore().getSchema();
    }

}
