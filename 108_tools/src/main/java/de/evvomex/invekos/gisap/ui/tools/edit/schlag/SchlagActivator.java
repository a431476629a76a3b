/*
 * Edit tool activator that makes the Schlag layer the selected layer of the active map when a tool
 * is activated. On deactivation it sends the handler's accept behaviours as one command and then
 * redraws the map. Errors in either step are logged and not passed on, and both error callbacks do
 * nothing.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.layer.LayerManager;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.commands.selection.SelectLayerCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * selects the schlag layer on activation and runs the accept behaviours on deactivation.
 *
 */
public class SchlagActivator implements Activator {

	private final Logger logger = Logger
			.getLogger(SchlagActivator.class);

	@Override
	public void activate(EditToolHandler handler) {
		Layer layer = LayerManager.getInstance().getSchlagLayer().getUdigLayer();
		SelectLayerCommand c = new SelectLayerCommand(layer);
		// The command is run directly, not through the map's command queue, so its map must be set
		// before run.
		c.setMap(ApplicationGIS.getActiveMap());
		try {
			c.run(new NullProgressMonitor());
		} catch (Exception e) {
			logger.error("error running selectLayerCommand", e);
		}
	}

	@Override
	public void deactivate(EditToolHandler handler) {
		try {
			// This runs synchronously so the accepted edits are applied before the refresh that
			// follows.
			ApplicationGIS.getActiveMap().sendCommandSync(handler.getCommand(handler.getAcceptBehaviours()));
		} catch (Exception e) {
			logger.error("error running acceptBehaviours", e);
		}
		// The refresh runs even when the accept command failed, because it sits outside the try.
		ApplicationGIS.getActiveMap().getRenderManager().refresh(null);
	}

	@Override
	public void handleActivateError(EditToolHandler handler, Throwable error) {

	}

	@Override
	public void handleDeactivateError(EditToolHandler handler, Throwable error) {

	}

}
