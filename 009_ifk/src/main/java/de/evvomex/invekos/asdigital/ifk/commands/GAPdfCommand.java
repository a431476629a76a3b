package de.evvomex.invekos.asdigital.ifk.commands;

import de.evvomex.invekos.asdigital.ifk.actions.CreateCiraliAsPdfAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Dieses Kommando wird durch Klick auf den PDF-Button in der GA-Perspektive
 * ausgeloest und erzeugt ein PDF mit dem aktuellen Inhalt des GA
 * als PDF.
 * 
 * 
 *
 */
public class GAPdfCommand extends IfkCommand {
	public void run(IProgressMonitor monitor) throws Exception {
		// The fixed name "GA" selects printCirali in CreateCiraliAsPdfAction.
		CreateCiraliAsPdfAction.getInstance().createCiraliAsPdf("GA");
	}

	@Override
	public String getName() {
		return "GaPdfCommand";
	}

}
