/*
 * When initialization runs, maps the layer ID "ANSCHLAG" to the SchlagEbene bound with the
 * Antragsebene qualifier.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbeneToLayerMap;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Initializes the layer ID <--> SchlagEbene mapping for the Antragsebene.
 */
public class InitializerSchlagEbeneToLayerMapForAntragsebene implements Initializer {

    private final SchlagEbeneToLayerMap schlagEbeneToLayerMap;
    private final SchlagEbene<?> antragsschlagEbene;

    @Inject
    public InitializerSchlagEbeneToLayerMapForAntragsebene(SchlagEbeneToLayerMap schlagEbeneToLayerMap, @Antragsebene SchlagEbene<?> antragsschlagEbene) {
        this.schlagEbeneToLayerMap = schlagEbeneToLayerMap;
        this.antragsschlagEbene = antragsschlagEbene;
    }

    @Override
    public void initialize() throws Exception {

        schlagEbeneToLayerMap.addLayerIDToSchlagEbeneMapping("ANSCHLAG", antragsschlagEbene);
    }
}
