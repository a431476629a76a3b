/*
 * Adds the Planung layer provider to the layer manager and declares the two Planschlag layer IDs
 * as Schlag layers. The provider is also told never to load either layer initially.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;

public class InitializerLayerProviderPlanung implements Initializer {

	private final LayerManager layerManager;
	
	private final LayerProviderPlanung layerProviderPlanung;

	@Inject
	public InitializerLayerProviderPlanung(LayerManager layerManager, LayerProviderPlanung layerProviderPlanung) {
		super();
		this.layerManager = layerManager;
		this.layerProviderPlanung = layerProviderPlanung;
	}

	@Override
	public void initialize() throws Exception {
		
		layerManager.addLayerProvider(layerProviderPlanung);
		layerManager.addSchlagLayerID("PLANSCHLAG");
		
		layerManager.addSchlagLayerID("PLANSCHLAG_UEBERNAHME_MANUELL");

		// Both IDs go through the same two registrations, so they are handled alike by the manager
		// and by the provider.
		layerProviderPlanung.addNeverInitiallyLoadedLayerID("PLANSCHLAG");
		layerProviderPlanung.addNeverInitiallyLoadedLayerID("PLANSCHLAG_UEBERNAHME_MANUELL");
	}
}
