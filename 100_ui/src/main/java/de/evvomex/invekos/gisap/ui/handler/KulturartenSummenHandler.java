/*
 * Handler that builds a KulturartenSummenCommand via createKtaSummenCommand, sets the active map
 * on it and sends it to that map for asynchronous execution.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.commands.KulturartenSummenCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class KulturartenSummenHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		CommandFactory ecf = CommandFactory.getInstance();

		KulturartenSummenCommand command = ecf.createKtaSummenCommand();
		command.setMap(ApplicationGIS.getActiveMap());
		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
