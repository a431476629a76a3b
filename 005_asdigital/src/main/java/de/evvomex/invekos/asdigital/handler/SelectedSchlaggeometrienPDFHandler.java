/*
 * Command handler that requests a SelectedSchlaggeometrienPDFCommand from EditCommandFactory,
 * binds it to the active map and queues it there asynchronously; the handler reads no selection
 * itself, since the command receives only the map.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.asdigital.commands.SelectedSchlaggeometrienPDFCommand;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 *  Handler um die Geometrien ausgewaehlter Schlaege als PDF zu drucken
 */
public class SelectedSchlaggeometrienPDFHandler extends AbstractFnnIHandler implements IHandler {

	/**
	 * @see de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler#executeInternal(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		SelectedSchlaggeometrienPDFCommand command = ecf.createSelectedSchlaggeometrienPDFCommand();
		// Setting the map before sending ensures the command runs against the map whose queue
		// receives it.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}

}
