/*
 * Command handler that creates an FnnReportCommand through EditCommandFactory, sets the active map
 * on it and dispatches it asynchronously to that map's command queue.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.asdigital.commands.FnnReportCommand;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The FnnReportHandler
 */
public class FnnReportHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		FnnReportCommand command = ecf.createFnnReportCommand();
		// setMap first, so the command is bound before it is queued.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);

	}
}
