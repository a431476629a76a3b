/*
 * Begehung and InitializerBegehungShapefile fetch their store here on every write. The layer is
 * checked again on each call, so writes go to the layer's store as soon as that layer exists.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.Layer;

public class FeatureStoreProviderBegehung {

    private final FeatureStoreProvider featureStoreProvider;
    private final LayerProviderBegehung layerProvider;
    
    /**
     * Created on the first call made while no layer exists, and reused after that. Once the layer
     * exists it is bypassed but kept.
     */
    private SimpleFeatureStore begehungFeatureStoreNotFromLayer;

    @Inject
    public FeatureStoreProviderBegehung(FeatureStoreProvider featureStoreProvider, LayerProviderBegehung layerProvider) {
        this.featureStoreProvider = featureStoreProvider;
        this.layerProvider = layerProvider;
    }
    
    /**
     * Liefert den FeatureStore des Begehung-Layers. Gibt es noch keinen uDig-Layer, wird ein einmalig
     * erzeugter Store über die Transaktion der aktiven Karte auf dem Begehung-Shapefile verwendet.
     */
    public SimpleFeatureStore getBegehungFeatureStore() throws IOException {
    	Layer udigLayer = layerProvider.getBegehungLayer().getUdigLayer();
    	SimpleFeatureStore begehungFeatureStore;
    	if (udigLayer == null) {
    		if (begehungFeatureStoreNotFromLayer == null) {
    			begehungFeatureStoreNotFromLayer = 
    					featureStoreProvider.getFeatureStoreUsingTransactionOfActiveMap(
    					"BEGEHUNG", layerProvider.getPathToBegehungShapefile());
    		}
    		begehungFeatureStore = begehungFeatureStoreNotFromLayer;
    	} else {
    		// Looked up anew on each call, with no progress monitor.
    		begehungFeatureStore = ((ILayer) udigLayer).getResource(SimpleFeatureStore.class, null);
    	}
    	return begehungFeatureStore;
    }
}
