/*
 * Resolves the writable feature store behind the DGL_UMBRUCH layer for DglUmbruchStore.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import com.google.inject.Inject;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.ILayer;

public class FeatureStoreProviderDgl
{
    private final LayerProviderDgl layerProvider;
    
    @Inject
    public FeatureStoreProviderDgl(LayerProviderDgl layerProvider) {
        this.layerProvider = layerProvider;
    }
    
    public SimpleFeatureStore getDglUmbruchFeatureStore() throws IOException
    {
        ILayer dglUmbruchUdigLayer = layerProvider.getDglUmbruchLayer().getUdigLayer();
        // If there is no uDig layer, there is no store to write to, so the call fails with
        // IllegalStateException instead of returning null. The null passed to getResource is the
        // progress monitor argument.
        if (dglUmbruchUdigLayer != null)
        {
            return dglUmbruchUdigLayer.getResource(SimpleFeatureStore.class, null);
        }
        throw new IllegalStateException("Noch kein SimpleFeatureStore verfügbar für Layer mit ID "
                        + LayerProviderDgl.DGL_UMBRUCH_LAYER_ID);
    }
}
