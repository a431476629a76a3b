package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;

/**
 * Makes the tree layer provider known to the LayerManager; Activator registers it with ordering
 * value Integer.MAX_VALUE - 4.
 */
public class InitializerRegisterLayerProviderStobToLayerManager implements Initializer {

	private final LayerProviderStob layerProvider;
	private final LayerManager layerManager;

	@Inject
	public InitializerRegisterLayerProviderStobToLayerManager(LayerProviderStob layerProvider, LayerManager layerManager) {
		this.layerProvider = layerProvider;
		this.layerManager = layerManager;
	}

	@Override
	public void initialize() throws Exception {
		layerManager.addLayerProvider(layerProvider);
	}

}
