/*
 * Command handler that builds a DatensicherungEinspielenCommand with EditCommandFactory, points it
 * at the active map and hands it to that map's asynchronous queue, so the command runs after
 * executeInternal returns.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.DatensicherungEinspielenCommand;
import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The DatensicherungEinspielenHandler
 */
public class DatensicherungEinspielenHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		DatensicherungEinspielenCommand command = ecf.createDatensicherungEinspielenCommand();
		// The map must be set before sending, because the command is queued already bound to it.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
