/*
 * Builds a FeaturesInLayerSelection that pairs the working VAK feature store with the uDig layer
 * of the Vorabkontrolle layer.
 */
package de.evvomex.invekos.asdigital.precheck.geotools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.layer.LayerManager;

public class FeaturesInLayerSelectionFactoryVAK {

	private final FeatureStoreProviderVAK featureStoreProvider;
	private final LayerManager layerManager;
	
	@Inject
	public FeaturesInLayerSelectionFactoryVAK (FeatureStoreProviderVAK featureStoreProvider,
			LayerManager layerManager) {
		
		this.featureStoreProvider = featureStoreProvider;
		this.layerManager = layerManager;
	}

	public FeaturesInLayerSelection createVAKSelection () {
		
		// Each call creates a new selection. The store and the layer are looked up at call time,
		// not when this factory is constructed.
		return new FeaturesInLayerSelection(featureStoreProvider.getVAKFeatureStore(), layerManager.getVorabkontrolleLayer().getUdigLayer());
	}
}
