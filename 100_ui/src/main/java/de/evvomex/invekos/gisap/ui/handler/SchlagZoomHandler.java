/*
 * Handler that creates the command from createSchlagZoomSelectionCommand and sends it to the
 * active map asynchronously.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class SchlagZoomHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		MapCommand command = EditCommandFactory.getInstance().createSchlagZoomSelectionCommand();
		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
