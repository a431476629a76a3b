/*
 * Command handler that creates an AntragsdatenReDownloadCommand through the singleton
 * EditCommandFactory, attaches the currently active map and hands the command to that map's
 * asynchronous queue, so the handler returns without waiting for the command to finish.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.AntragsdatenReDownloadCommand;
import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The AntragsdatenReDownloadHandler
 */
public class AntragsdatenReDownloadHandler extends AbstractFnnIHandler implements IHandler {

	/**
	 * @see de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler#executeInternal(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	protected void executeInternal(ExecutionEvent event) {

		EditCommandFactory ecf = EditCommandFactory.getInstance();
		AntragsdatenReDownloadCommand command = ecf.createAntragsdatenReDownloadCommand();
		// setMap must precede sendCommandASync; the command is queued already bound to this map.
		command.setMap(ApplicationGIS.getActiveMap());
		ApplicationGIS.getActiveMap().sendCommandASync(command);

	}

}
