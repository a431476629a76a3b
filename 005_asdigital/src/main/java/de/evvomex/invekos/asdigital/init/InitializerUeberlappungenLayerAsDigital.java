/*
 * Makes the layer manager use its Vorabkontrolle layer as the Ueberlappungen layer when initialize
 * runs, so whatever Ueberlappungen layer was set before is replaced.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;

public class InitializerUeberlappungenLayerAsDigital implements Initializer
{
    //@formatter:off
    
    private final LayerManager layerManager;
    
    @Inject
    public InitializerUeberlappungenLayerAsDigital(
            LayerManager layerManager 
    )
    {
        this.layerManager = layerManager;
    }
    //@formatter:on

    @Override
    public void initialize() throws Exception
    {
        layerManager.setUeberlappungenLayer(layerManager.getVorabkontrolleLayer());
    }
}
