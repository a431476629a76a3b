/*
 * At initialization, hooks the active map's edit manager so that each pre-commit event splits
 * Schlag multipolygons. It also sets the minimal Schlag size on the split performer to 100.0.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.SchlagMultiPolygonSplitPerformer;
import de.evvomex.invekos.gisap.commands.edit.SchlagMultiPolygonSplitter;
import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerRegisterSchlagMultipolygonSplitForPreCommitEvent implements Initializer {

	private final SchlagMultiPolygonSplitter schlagMultipolygonSplitter;
	private final SchlagMultiPolygonSplitPerformer splitPerformer;

	@Inject
	public InitializerRegisterSchlagMultipolygonSplitForPreCommitEvent(
			SchlagMultiPolygonSplitter schlagMultipolygonSplitter, SchlagMultiPolygonSplitPerformer splitPerformer) {
		this.schlagMultipolygonSplitter = schlagMultipolygonSplitter;
		this.splitPerformer = splitPerformer;
	}

	@Override
	public void initialize() throws Exception {
		// The listener is attached only to the map that is active when initialize runs. This call
		// hooks no other map.
		ApplicationGIS.getActiveMap().getEditManager().addListener(new IEditManagerListener() {

			@Override
			public void changed(EditManagerEvent event) {
				// -2: pre-commit event
				if (event.getType() == EditManagerEvent.PRE_COMMIT) {
					schlagMultipolygonSplitter.splitSchlagMultipolygons();
				}
			}
		});
		// The performer is the singleton bound in CommandsGuiceModuleAsDigitalSL. So when that
		// binding is in effect, this value applies wherever the performer is injected.
		splitPerformer.setMinimalSchlagSize(100.0);
	}

}
