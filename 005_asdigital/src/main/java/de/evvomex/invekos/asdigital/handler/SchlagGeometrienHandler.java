/*
 * Command handler that has EditCommandFactory build a SchlagGeometriePDFCommand, attaches the
 * active map and sends it to that map's asynchronous queue; PDF creation happens only when the
 * queued command runs.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.asdigital.commands.SchlagGeometriePDFCommand;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The SchlagGeometrienHandler
 */
public class SchlagGeometrienHandler extends AbstractFnnIHandler implements IHandler {

	/**
	 * @see de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler#executeInternal(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		SchlagGeometriePDFCommand command = ecf.createSchlagGeometriePDFCommand();
		// The command must know its map before it is queued on that map.
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}

}
