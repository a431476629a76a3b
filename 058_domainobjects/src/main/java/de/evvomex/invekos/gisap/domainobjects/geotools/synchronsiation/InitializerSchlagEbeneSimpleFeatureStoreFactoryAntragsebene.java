package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Setup Map with information, which data source refer to which SchlagEbene, e.g.
 * XX_ANSCHLAG should create Schlaege which are grouped into antragsebene
 */
public class InitializerSchlagEbeneSimpleFeatureStoreFactoryAntragsebene implements Initializer {
	
	private final LayerToSchlagFactoryMap layerToSchlagFactoryMap;
	
	private final DomainObjectFromFeatureFactory domainObjectFactory;

	@Inject
	public InitializerSchlagEbeneSimpleFeatureStoreFactoryAntragsebene(
			LayerToSchlagFactoryMap layerToSchlagFactoryMap, 
			DomainObjectFromFeatureFactory domainObjectFactory) {
		this.layerToSchlagFactoryMap = layerToSchlagFactoryMap;
		this.domainObjectFactory = domainObjectFactory;
	}


	@Override
	public void initialize() throws Exception {
		// The key "ANSCHLAG" must match the layer ID later passed to getSchlagFactoryForLayer.
		// Running this again replaces the mapping.
		layerToSchlagFactoryMap.addLayerToSchlagEbeneMapping("ANSCHLAG", domainObjectFactory);
	}


}
