/*
 * Command handler that obtains an AntragsdatenWithBolIDEinspielenCommand from EditCommandFactory,
 * assigns the active map and sends it asynchronously to that map; all work of the command happens
 * later, on the map's command queue.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.AntragsdatenWithBolIDEinspielenCommand;
import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The AntragsdatenWithBolIdEinspielenHandler
 */
public class AntragsdatenWithBolIdEinspielenHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		AntragsdatenWithBolIDEinspielenCommand command = ecf.createAntragsdatenWithBolIdEinspielenCommand();
		// Binding the map first gives the queued command the map it will act on.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
