/*
 * Passes the injected LayerManager and LayerImageProvider to UserSpecificLayersView through its
 * static injectDependecies method when initialize runs.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.layer.LayerManager;

public class InitializerUserSpecificLayersView implements Initializer {
	private final LayerManager layerManager;
	private final LayerImageProvider layerImageProvider;

	@Inject
	public InitializerUserSpecificLayersView(LayerManager layerManager,
			LayerImageProvider layerImageProvider) {
		super();
		this.layerManager = layerManager;
		this.layerImageProvider = layerImageProvider;
	}



	@Override
	public void initialize() throws Exception {
		// The hand-off happens only when initialize is called, so code in UserSpecificLayersView
		// that uses these services must not run before this initializer.
		UserSpecificLayersView.injectDependecies(layerManager, layerImageProvider);
	}
}
