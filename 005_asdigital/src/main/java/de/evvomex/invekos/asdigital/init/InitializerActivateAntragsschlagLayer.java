/*
 * Fetches the Schlag layer from the LayerManager and hands its uDig layer to ActiveMapLayer. It
 * then activates it, but only when the layer reports itself editable.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

/**
 * 
 * Aktiviert den Antragsschlag-Layer, sofern er editierbar ist.
 */
public class InitializerActivateAntragsschlagLayer implements Initializer {

	private final ActiveMapLayer activeMapLayer;
	private final LayerManager layerManager;

	@Inject
	public InitializerActivateAntragsschlagLayer(ActiveMapLayer activeMapLayer,
												 LayerManager layerManager) {
		this.activeMapLayer = activeMapLayer;
		this.layerManager = layerManager;
	}

	@Override
	public void initialize() throws Exception {
		
		InvekosLayer antragsschlagLayer = layerManager.getSchlagLayer();
		
		// When the layer is not editable, ActiveMapLayer is left untouched, so this initializer
		// makes no Schlag layer active.
		if (antragsschlagLayer.isEditable()) {
			
			// The uDig layer is set first, and activateSchlagLayer is called right after it, on
			// the same ActiveMapLayer instance.
			activeMapLayer.setActiveSchlagLayer(antragsschlagLayer.getUdigLayer());
			activeMapLayer.activateSchlagLayer();
		}
	}
}
