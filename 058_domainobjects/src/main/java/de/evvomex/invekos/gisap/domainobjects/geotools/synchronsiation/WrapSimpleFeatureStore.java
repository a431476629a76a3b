/*
 * Intercepts SimpleFeatureStore resources and makes each one a GISAPSimpleFeatureStore. When its
 * data name belongs to a Schlag layer, the store is additionally wrapped in a
 * SchlagEbeneSimpleFeatureStore. Stores that already carry the needed wrapping pass through
 * unchanged, so running the interceptor again on its own output adds nothing.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IResourceInterceptor;

public class WrapSimpleFeatureStore implements IResourceInterceptor<SimpleFeatureStore> {

    public WrapSimpleFeatureStore() {
        super();
    }

    @Override
    public SimpleFeatureStore run(ILayer layer, SimpleFeatureStore resource, Class<? super SimpleFeatureStore> requestsType) {
        if (resource instanceof SchlagEbeneSimpleFeatureStore) {
            return resource;
        } else if (resource instanceof GISAPSimpleFeatureStore) {
            return wrapSchlagFeatureStoreIfNeeded((GISAPSimpleFeatureStore) resource, layer);
        } else if (requestsType.isAssignableFrom(SimpleFeatureStore.class)) {
            GISAPSimpleFeatureStore gisapSimpleFeatureStore = FeatureStoreProvider.getInstance().wrapResourceWithGISAPSimpleFeatureStore(layer, resource);
            return wrapSchlagFeatureStoreIfNeeded(gisapSimpleFeatureStore, layer);
        } else {
            return resource;
        }
    }

    /**
     * The InvekosLayer is looked up by the store's feature store name. Its id is read only in the
     * Schlag case, where it is passed to the factory together with the store.
     */
    private SimpleFeatureStore wrapSchlagFeatureStoreIfNeeded(GISAPSimpleFeatureStore resource, ILayer layer) {
        InvekosLayer invekosLayer = LayerManager.getInstance().getInvekosLayerByDataName(resource.getFeatureStoreName());
        return LayerManager.getInstance().isSchlagLayer(invekosLayer) ?
                SchlagEbeneSimpleFeatureStoreFactory.getInstance().createSchlagEbeneFeatureStore(resource, invekosLayer.getId())
                : resource;
    }

}
