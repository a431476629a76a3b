/*
 * Map command that opens the contact-details dialog, handing the work to the display thread
 * because SWT widgets may only be created there.
 */
package de.evvomex.invekos.asdigital.help.commands;

import de.evvomex.invekos.asdigital.help.ContactDetailsDialog;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Zeigt die Kontaktdaten (ContactDetailsDialog) im Display-Thread an.
 */
public class ContactDetailsCommand extends AbstractCommand implements MapCommand {

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		PlatformGIS.syncInDisplayThread(new Runnable() {

			@Override
			public void run() {
				// create() builds the dialog's widgets before open() shows it; the dialog gets a
				// new top-level Shell rather than an existing parent window.
				ContactDetailsDialog dialog = new ContactDetailsDialog(new Shell());
				dialog.create();
				dialog.open();
			}
		});
	}

	@Override
	public String getName() {
		return "ContactDetailsCommand";
	}
}
