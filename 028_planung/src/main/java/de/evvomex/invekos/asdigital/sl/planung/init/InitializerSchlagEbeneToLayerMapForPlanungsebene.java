/*
 * Adds the Schlag level qualified with @Planungsebene to the shared map from layer IDs to Schlag
 * levels, under the layer ID "PLANSCHLAG", when initialization runs.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbeneToLayerMap;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagEbeneToLayerMapForPlanungsebene implements Initializer {
    private final SchlagEbeneToLayerMap schlagEbeneToLayerMap;
    private final SchlagEbene<?> planungsschlagEbene;

    @Inject
    public InitializerSchlagEbeneToLayerMapForPlanungsebene(SchlagEbeneToLayerMap schlagEbeneToLayerMap,
                                                            @Planungsebene SchlagEbene<?> planungsschlagEbene) {
        this.schlagEbeneToLayerMap = schlagEbeneToLayerMap;
        this.planungsschlagEbene = planungsschlagEbene;
    }

    @Override
    public void initialize() throws Exception {
        schlagEbeneToLayerMap.addLayerIDToSchlagEbeneMapping("PLANSCHLAG", planungsschlagEbene);
    }
}
