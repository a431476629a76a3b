package de.evvomex.invekos.asdigital.ifk.handler;

import de.evvomex.invekos.asdigital.ifk.commands.SaveIFKCommand;
import de.evvomex.invekos.gisap.ui.util.IGisapHandler;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Dieser Handler wird beim Speichern der SD innerhalb der SD-Perspektive ausgeführt
 * und führt das Command "SaveIFKCommand" für die SD-Instanz aus.
 * 
 *
 */
public class SaveSDHandler implements IGisapHandler {

	private Logger logger = Logger.getLogger(SaveSDHandler.class);

	public Object execute(ExecutionEvent event) {
		SaveIFKCommand command = new SaveIFKCommand();
		// No policy container is set, so SD saving is never blocked by an editing policy.
		command.setIfk(IFKSLProxy.getInstance().getIfk());
		try {
			// Exceptions are only logged; execute always returns null.
			command.run();
		} catch (Exception e) {
			logger.error("Fehler bei der Ausführung von Command '" + command.getName() + "'!", e);
		}
		
		return null;
	}
}
