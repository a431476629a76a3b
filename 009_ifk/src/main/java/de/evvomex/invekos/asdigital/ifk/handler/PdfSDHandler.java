package de.evvomex.invekos.asdigital.ifk.handler;

import de.evvomex.invekos.asdigital.ifk.commands.SDPdfCommand;
import de.evvomex.invekos.gisap.ui.util.IGisapHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Dieser Handler wird bei der Ausfuehrung des PDF-Buttons
 * in der SD-Perspektive ausgeloest
 * und fuehrt das Command "SDPdfCommand" aus.
 * 
 * 
 *
 */
public class PdfSDHandler implements IGisapHandler {
	
	private Logger logger = Logger.getLogger(PdfSDHandler.class);
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A new command is created per click. No ifk or container is set because the PDF action
		// uses neither.
		SDPdfCommand command = new SDPdfCommand();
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
