/*
 * Registers the planning-schlag feature factory in the shared map from layers to Schlag factories
 * when initialization runs. Both collaborators are injected. The method adds one mapping and keeps
 * no state of its own.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.LayerToSchlagFactoryMap;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagEbeneSimpleFeatureStoreFactoryPlanungsebene implements Initializer {

    private final LayerToSchlagFactoryMap layerToSchlagFactoryMap;
    private final PlanungsschlagFromFeatureFactory planungsschlagFactory;

    @Inject
    public InitializerSchlagEbeneSimpleFeatureStoreFactoryPlanungsebene(LayerToSchlagFactoryMap layerToSchlagFactoryMap,
                                                                        PlanungsschlagFromFeatureFactory planungsschlagFactory) {
        this.layerToSchlagFactoryMap = layerToSchlagFactoryMap;
        this.planungsschlagFactory = planungsschlagFactory;
    }

    @Override
    public void initialize() throws Exception {
        // The key "PLANSCHLAG" is the same layer ID under which the planning Schlag level is
        // registered in SchlagEbeneToLayerMap, so both registrations refer to one layer.
        layerToSchlagFactoryMap.addLayerToSchlagEbeneMapping("PLANSCHLAG", planungsschlagFactory);
    }
}
