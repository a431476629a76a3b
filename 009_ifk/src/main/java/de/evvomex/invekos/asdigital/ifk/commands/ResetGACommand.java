package de.evvomex.invekos.asdigital.ifk.commands;

import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.ifk.actions.ResetCiraliAction;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Dieses Kommando wird durch Klick auf den Reset-Button in der GA-Perspektive
 * ausgeloest und veranlasst die Ausfuehrung von <code>resetGA</code>
 * aus ResetCiraliAction-Klasse, mit der der GA bereinigt wird.
 * 
 * 
 *
 */
public class ResetGACommand extends IfkCommand {
	
	public void run( IProgressMonitor monitor ) throws Exception {
		// Checks the GA perspective's policy singleton, not the container set on this command. If
		// editing is not allowed, only an info dialog is shown.
		if (PerspectiveGaEditingPolicyContainer.getInstance().editingAllowed(false)) {
			ResetCiraliAction.getInstance().resetGA();
		} else {
			MessageBoxCreator.getInstance().showInfoDialog("Diese Funktion steht Ihnen außerhalb der Antragsphase nicht zur Verfügung!");
		}
	}

	@Override
	public String getName() {
		return "ResetGACommand";
	}

}
