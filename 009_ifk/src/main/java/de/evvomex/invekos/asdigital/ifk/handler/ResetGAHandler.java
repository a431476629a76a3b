package de.evvomex.invekos.asdigital.ifk.handler;

import de.evvomex.invekos.asdigital.ifk.commands.ResetGACommand;
import de.evvomex.invekos.gisap.ui.util.IGisapHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Dieser Handler wird bei der Ausfuehrung des Reset-Buttons 
 * in der GA-Perspektive ausgeloest
 * und fuehrt das Command "ResetGACommand" aus.
 * 
 * 
 *
 */
public class ResetGAHandler implements IGisapHandler {
	
	private Logger logger = Logger.getLogger(ResetGAHandler.class);
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// No container is set because ResetGACommand reads the GA policy singleton itself.
		ResetGACommand command = new ResetGACommand();
		try {
			// Exceptions from the command are logged and never rethrown; execute always returns
			// null.
			command.run();
		} catch (Exception e) {
			logger.error("Fehler bei der Ausführung von Command '" + command.getName() + "'!", e);
		}
		return null;
	}
}
