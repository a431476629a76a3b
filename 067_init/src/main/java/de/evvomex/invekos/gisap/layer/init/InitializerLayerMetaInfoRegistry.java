/*
 * Registers the injected LayerMetaInfoRegistry as a map composition listener on the map that is
 * active when initialize runs. The registry is then notified of composition changes on that map
 * only.
 */
package de.evvomex.invekos.gisap.layer.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerMetaInfoRegistry;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerLayerMetaInfoRegistry implements Initializer {

	private final LayerMetaInfoRegistry layerMetaInfoRegistry;
	
	@Inject
	public InitializerLayerMetaInfoRegistry(final LayerMetaInfoRegistry layerMetaInfoRegistry) {
		this.layerMetaInfoRegistry = layerMetaInfoRegistry;
	}
	
	@Override
	public void initialize() throws Exception {
		ApplicationGIS.getActiveMap().addMapCompositionListener(layerMetaInfoRegistry);
	}
}
