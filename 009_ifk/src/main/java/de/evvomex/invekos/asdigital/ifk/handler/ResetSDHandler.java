package de.evvomex.invekos.asdigital.ifk.handler;

import de.evvomex.invekos.asdigital.ifk.commands.ResetSDCommand;
import de.evvomex.invekos.gisap.ui.util.IGisapHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Dieser Handler wird bei der Ausfuehrung des Reset-Buttons 
 * in der SD-Perspektive ausgeloest
 * und fuehrt das Command "ResetSDCommand" aus.
 * 
 * 
 *
 */
public class ResetSDHandler implements IGisapHandler {
	
	private Logger logger = Logger.getLogger(ResetSDHandler.class);
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A new command is created per click; neither ifk nor container is needed for resetSD.
		ResetSDCommand command = new ResetSDCommand();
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
