/*
 * Turns a SCHLAG-layer feature into an ISchlag and copies an ISchlag's attributes back onto a
 * feature. Both directions delegate to the SchlagEbeneSimpleFeatureStore that the provider returns
 * for the injected active map layer. The store is looked up again on every call, so a change of
 * active layer takes effect without rebuilding this converter.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Converts a simple features from the SCHLAG layer to a ISchlag domain object.
 *
 */
public class SchlagLayerFeatureToDomainObjectConverter {

    private final ActiveMapLayer activeMapLayer;
    private final SchlagEbeneSimpleFeatureStoreProvider schlagEbeneSimpleFeatureStoreProvider;

    @Inject
    public SchlagLayerFeatureToDomainObjectConverter(ActiveMapLayer activeMapLayer, SchlagEbeneSimpleFeatureStoreProvider
            schlagEbeneSimpleFeatureStoreProvider) {

        this.activeMapLayer = activeMapLayer;
        this.schlagEbeneSimpleFeatureStoreProvider = schlagEbeneSimpleFeatureStoreProvider;
    }

    /**
     * An IOException from the store's creation step is not caught here and reaches the caller.
     */
    public ISchlag convertToSchlagDomainObject(SimpleFeature featureFromSchlagLayer) throws IOException {

        SchlagEbeneSimpleFeatureStore schlagEbeneSimpleFeatureStore = getActiveSchlagEbeneSimpleFeatureStore();
        return schlagEbeneSimpleFeatureStore.createSchlagFromLayerFeature(featureFromSchlagLayer);
    }

    private SchlagEbeneSimpleFeatureStore getActiveSchlagEbeneSimpleFeatureStore() {
        return schlagEbeneSimpleFeatureStoreProvider.retrieveSchlagEbeneFeatureStore(activeMapLayer);
    }

    public void copyAttributesFromDoainObjectToFesture(ISchlag schlag, SimpleFeature featureWitMapLayerSchema) {
        // A temporary feature is built from the Schlag only to take its attribute list.
        // setAttributes then replaces the target feature's attributes by position, so the target
        // must share the schema of the active layer's store.
        SimpleFeature schlagFeatureFromLayer = getActiveSchlagEbeneSimpleFeatureStore().createSimpleFeatureFromSchlag(schlag);
        featureWitMapLayerSchema.setAttributes(schlagFeatureFromLayer.getAttributes());
    }
}
