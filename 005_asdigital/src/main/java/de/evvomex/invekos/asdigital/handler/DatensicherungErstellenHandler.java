/*
 * Command handler that fetches a DatensicherungErstellenCommand from EditCommandFactory, attaches
 * the active map and queues the command on it asynchronously; the handler does no backup work
 * itself.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.DatensicherungErstellenCommand;
import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The DatensicherungErstellenHandler
 */
public class DatensicherungErstellenHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		DatensicherungErstellenCommand command = ecf.createDatensicherungErstellenCommand();
		// Binding precedes sending, so the queued command carries the map it targets.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
