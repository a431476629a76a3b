package de.evvomex.invekos.asdigital.ifk.commands;

import de.evvomex.invekos.asdigital.ifk.actions.ResetCiraliAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Dieses Kommando wird durch Klick auf den ResetSD-Button in der SD-Perspektive
 * ausgeloest und veranlasst die Ausfuehrung von <code>resetSD</code>
 * aus ResetCiraliAction-Klasse.
 * 
 * 
 */
public class ResetSDCommand extends IfkCommand {
	
	public void run( IProgressMonitor monitor ) throws Exception {
		// resetSD currently has no body, so this command does nothing beyond the call.
		ResetCiraliAction.getInstance().resetSD();
	}

	@Override
	public String getName() {
		return "ResetSDCommand";
	}

}
