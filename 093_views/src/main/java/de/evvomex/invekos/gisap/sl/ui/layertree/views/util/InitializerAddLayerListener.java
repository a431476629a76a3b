/*
 * On initialization, registers the AddLayerListener on the map that is active at that moment, so
 * an active map must exist then.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.ui.ApplicationGIS;

@Singleton
public class InitializerAddLayerListener  implements Initializer {
	
	private AddLayerListener listener;

	@Inject
	public InitializerAddLayerListener(AddLayerListener listener) {
		this.listener = listener;
	}

	@Override
	public void initialize() throws Exception {
		
		ApplicationGIS.getActiveMap().addMapCompositionListener(listener);
		
	}

}
