package de.evvomex.invekos.asdigital.ifk.handler;

import de.evvomex.invekos.asdigital.ifk.commands.GAPdfCommand;
import de.evvomex.invekos.gisap.ui.util.IGisapHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Dieser Handler wird bei der Ausfuehrung des PDF-Buttons 
 * in der GA-Perspektive ausgeloest
 * und fuehrt das Command "GaPdfCommand" aus.
 * 
 * 
 *
 */
public class PdfGAHandler implements IGisapHandler {
	
	private Logger logger = Logger.getLogger(PdfGAHandler.class);
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A new command is created per click. No ifk or container is set because the PDF action
		// uses neither.
		GAPdfCommand command = new GAPdfCommand();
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
