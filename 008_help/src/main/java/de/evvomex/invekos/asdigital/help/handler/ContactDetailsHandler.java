/*
 * Handles the contact-details UI command by building a ContactDetailsCommand bound to the
 * currently active uDig map and queuing it on that map asynchronously. The handler itself returns
 * at once; the work runs when the map processes its command queue.
 */
package de.evvomex.invekos.asdigital.help.handler;

import de.evvomex.invekos.asdigital.help.commands.ContactDetailsCommand;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class ContactDetailsHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		ContactDetailsCommand cmdAsk = new ContactDetailsCommand();
		cmdAsk.setMap(ApplicationGIS.getActiveMap());
		// Asynchronous dispatch lets executeInternal return without waiting for the command to
		// finish.
		ApplicationGIS.getActiveMap().sendCommandASync(cmdAsk);
	}
}
