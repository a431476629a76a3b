/*
 * Registers the BEGEHUNG layer ID with the layer manager when constructed, then looks up that
 * layer and builds its shapefile path from the session's data directory.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerProvider;

public class LayerProviderBegehung extends LayerProvider {

    public static final String BEGEHUNG_LAYER_ID = "BEGEHUNG";

    private final SessionInfoContainer sessionInfo;

    @Inject
    public LayerProviderBegehung(LayerManager layerManager, SessionInfoContainer sessionInfo) {
        super(layerManager);
        this.sessionInfo = sessionInfo;

        addManagedLayerID(BEGEHUNG_LAYER_ID);
    }

    public InvekosLayer getBegehungLayer() {
        return getInvekosLayer(BEGEHUNG_LAYER_ID);
    }

    public String getPathToBegehungShapefile() {
        // Plain concatenation adds no separator, so the data directory must already end with one;
        // for example, "/data/" plus "b.shp" gives "/data/b.shp".
        return sessionInfo.getPiDataDir() + getBegehungLayer().getDataName();
    }
}
