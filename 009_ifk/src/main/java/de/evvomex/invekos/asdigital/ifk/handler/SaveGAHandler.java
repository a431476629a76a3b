/*
 * Saves the GA form data by building a SaveIFKCommand, handing it the GA form instance from
 * IFKProxy and the GA perspective's editing policy, then running it; any exception is logged and
 * not rethrown, and execute always returns null.
 */
package de.evvomex.invekos.asdigital.ifk.handler;

import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.ifk.commands.SaveIFKCommand;
import de.evvomex.invekos.gisap.ui.util.IGisapHandler;
import de.evvomex.invekos.ifkplugin.IFKProxy;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Dieser Handler wird beim Speichern des GA innerhalb der GA-Perspektive ausgeführt
 * und führt das Command "SaveIFKCommand" für die GA-Instanz aus.
 * 
 *
 */
public class SaveGAHandler implements IGisapHandler {

	private Logger logger = Logger.getLogger(SaveGAHandler.class);

	public Object execute(ExecutionEvent event) throws ExecutionException {
		SaveIFKCommand command = new SaveIFKCommand();
		command.setIfk(IFKProxy.getInstance().getIfk());		
		// This container makes the command check the GA editing policy; without it, the command
		// treats editing as always allowed.
		command.setEditingPolicyContainer(PerspectiveGaEditingPolicyContainer.getInstance());
		try {
			command.run();
		} catch (Exception e) {
			logger.error("Fehler bei der Ausführung von Command '" + command.getName() + "'!", e);
		}
		return null;
	}
}
