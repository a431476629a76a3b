/*
 * Builds a FeaturesInLayerSelection over the stob feature store and its uDig layer, so callers get
 * the selected features without handling the providers themselves.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;

public class FeaturesInLayerSelectionFactoryStob
{
	private final 		FeatureStoreProviderStob 				featureStoreProvider;
	private final 		LayerProviderStob 						layerProvider;
	
	
	@Inject
	public 	 	FeaturesInLayerSelectionFactoryStob (FeatureStoreProviderStob featureStoreProvider, LayerProviderStob layerProvider)
	{
		this.featureStoreProvider = featureStoreProvider;
		this.layerProvider = layerProvider;
	}
	
	
	public FeaturesInLayerSelection createStobSelection()
	{
		// Each call creates a new selection object and fetches the store and the layer from their
		// providers again.
		return (new FeaturesInLayerSelection (featureStoreProvider.getStobFeatureStore(), layerProvider.getStobUdigLayer()));
	}

}
