/*
 * Command handler that gets an AntragsdatenEinspielenCommand from the shared EditCommandFactory,
 * binds it to the active map and queues it on that map for asynchronous execution; the execution
 * event is not consulted.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.AntragsdatenEinspielenCommand;
import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The AntragsdatenEinspielenHandler
 */
public class AntragsdatenEinspielenHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		AntragsdatenEinspielenCommand command = ecf.createAntragsdatenEinspielenCommand();
		// The map is set before sending so the command works on the map it is queued on.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
