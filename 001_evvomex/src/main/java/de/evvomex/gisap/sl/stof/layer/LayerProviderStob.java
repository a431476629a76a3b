/*
 * Layer provider for the single STOB layer. It marks STOB as initially visible at construction and
 * gives typed access to its Invekos and uDig layer objects, its data resource and its visibility.
 */
package de.evvomex.gisap.sl.stof.layer;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerProvider;

import org.locationtech.udig.project.internal.Layer;

public class LayerProviderStob extends LayerProvider {

    /**
     * Filled only by Guice static injection, so getInstance returns null until that has run.
     */
    @Inject
    private static LayerProviderStob instance;

    public static final String STOB_LAYER = "STOB";

    public static LayerProviderStob getInstance() {
        return instance;
    }

    @Inject
    public LayerProviderStob(LayerManager layerManager) {
        super(layerManager);
        // Registering the ID in the constructor makes STOB part of the managed, initially visible
        // layers before any layer lookup.
        addInitiallyVisibleManagedLayerID(STOB_LAYER);
    }

    public InvekosLayer getStobLayer() {
        return getInvekosLayer(STOB_LAYER);
    }

    public Layer getStobUdigLayer() {
        return getUdigLayer(STOB_LAYER);
    }

    public void setDataResourceOfStobLayer(String dataResourceOfStobLayer) {
        getStobLayer().setDataResource(dataResourceOfStobLayer);
    }

    public void makeStobLayerVisible() {
        getStobLayer().setShowInTree(true);
        getStobLayer().setVisible(true);
    }
}
