/*
 * Map command that asks the PdfDocsDialog singleton to build its document selection, run
 * synchronously in the display thread since SWT UI must be touched from that thread.
 */
package de.evvomex.invekos.asdigital.help.commands;

import de.evvomex.invekos.asdigital.help.PdfDocsDialog;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Oeffnet im Display-Thread die Auswahl der Hilfs- und Antragsdokumente (PdfDocsDialog).
 */
public class ShowDocsCommand extends AbstractCommand implements MapCommand {

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		PlatformGIS.syncInDisplayThread(new Runnable() {

			@Override
			public void run() {
				PdfDocsDialog.getInstance().createDialog();
			}
		});
	}

	/**
	 * Returns a fixed name matching the simple class name.
	 */
	@Override
	public String getName() {
		return "ShowDocsCommand";
	}
}
