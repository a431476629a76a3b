package de.evvomex.invekos.asdigital.ifk.commands;

import de.evvomex.invekos.asdigital.ifk.actions.CreateCiraliAsPdfAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Dieses Kommando wird durch Klick auf den PDF-Button in der SD-Perspektive
 * ausgeloest und erzeugt ein PDF mit dem aktuellen Inhalt der SD
 * als PDF.
 * 
 * 
 *
 */
public class SDPdfCommand extends IfkCommand {
	public void run( IProgressMonitor monitor ) throws Exception {
		// The fixed name "SD" selects printStammdaten in CreateCiraliAsPdfAction.
		CreateCiraliAsPdfAction.getInstance().createCiraliAsPdf("SD");
	}

	@Override
	public String getName() {
		return "SDPdfCommand";
	}
	
}
