/*
 * Runs as a startup initializer that marks the currently active map layer as the selected layer in
 * the edit manager; the injected command executor is accepted but not stored, so initialization is
 * one delegated call.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

public class InitializerActiveMapLayer implements Initializer {

	private final ActiveMapLayerInEditManagerSelection activeMapLayerInEditManagerSelection;
	
	@Inject
	public InitializerActiveMapLayer(ActiveMapLayerInEditManagerSelection activeMapLayerInEditManagerSelection,
									 ActiveMapCommandExecutor commandExecutor) {
		this.activeMapLayerInEditManagerSelection = activeMapLayerInEditManagerSelection;
	}

	@Override
	public void initialize() throws Exception {
		// Delegates entirely to the selection helper; any exception it throws propagates out of
		// initialize.
		activeMapLayerInEditManagerSelection.setActiveMapLayerAsSelectedLayerInEditManager();
	}

}
