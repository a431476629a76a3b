/*
 * Command handler that asks the singleton EditCommandFactory for a DataResetCommand, binds it to
 * the active map and queues it there asynchronously; the handler itself performs no reset and
 * returns before the command executes.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.DataResetCommand;
import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The DataResetHandler
 */
public class DataResetHandler extends AbstractFnnIHandler implements IHandler {

	/**
	 * @see de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler#executeInternal(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	protected void executeInternal(ExecutionEvent event) {

		EditCommandFactory ecf = EditCommandFactory.getInstance();
		DataResetCommand command = ecf.createDataResetCommand();
		// The command is bound to the active map before being sent to that map's queue.
		command.setMap(ApplicationGIS.getActiveMap());
		ApplicationGIS.getActiveMap().sendCommandASync(command);

	}

}
