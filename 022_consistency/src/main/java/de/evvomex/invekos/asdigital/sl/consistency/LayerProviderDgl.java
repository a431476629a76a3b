/*
 * Gives access to the DGL_UMBRUCH layer and builds its shapefile path from session data.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerProvider;

public class LayerProviderDgl extends LayerProvider
{
    public final static String DGL_UMBRUCH_LAYER_ID = "DGL_UMBRUCH";

    private final SessionInfoContainer sessionInfo;

    @Inject
    public LayerProviderDgl(LayerManager layerManager, SessionInfoContainer sessionInfo)
    {
        super(layerManager);
        // Registers the ID as managed by this provider so later lookups by it work.
        this.addManagedLayerID(DGL_UMBRUCH_LAYER_ID);
        this.sessionInfo = sessionInfo;
    }

    public InvekosLayer getDglUmbruchLayer()
    {
        return getInvekosLayer(DGL_UMBRUCH_LAYER_ID);
    }

    public String getPathToDglUmbruchShapefile()
    {
        // The data directory and the layer data name are joined with no separator, so the
        // directory value must end with one; a null directory becomes the text "null".
        return new StringBuilder(String.valueOf(sessionInfo.getPiDataDir())).append(getDglUmbruchLayer().getDataName()).toString();
    }
}
