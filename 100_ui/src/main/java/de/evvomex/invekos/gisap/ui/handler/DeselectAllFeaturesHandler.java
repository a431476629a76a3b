/*
 * Handler that sends a new DeselectAllFeaturesCommand through the shared ActiveMapCommandExecutor,
 * using its asynchronous path without undo.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.DeselectAllFeaturesCommand;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.eclipse.core.commands.ExecutionEvent;
import org.locationtech.udig.project.command.MapCommand;

public class DeselectAllFeaturesHandler extends AbstractFnnIHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		MapCommand deselectAllFeaturesCommand = new DeselectAllFeaturesCommand();
		ActiveMapCommandExecutor.getInstance().executeASyncWithoutUndo(deselectAllFeaturesCommand);
	}

}
