/*
 * Handler that runs a SwitchAntragstellerCommand directly on the calling thread with a
 * NullProgressMonitor, instead of sending it to a map.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.commands.SwitchAntragstellerCommand;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.NullProgressMonitor;

public class SwitchAntragstellerHandler extends AbstractFnnIHandler implements IHandler {

	Logger logger = Logger.getLogger(SwitchAntragstellerHandler.class);

	@Override
	protected void executeInternal(ExecutionEvent event) {
		SwitchAntragstellerCommand command = CommandFactory.getInstance().createSwitchAntragstellerCommand();
		try {
			command.run(new NullProgressMonitor());
		} catch (Exception e) {
			// Any exception from the command is logged at error level and is not rethrown, so
			// execute still returns normally.
			logger.error("Problem beim Ausführen des SwitchAntragstellerCommands!", e);
		}
	}
}
