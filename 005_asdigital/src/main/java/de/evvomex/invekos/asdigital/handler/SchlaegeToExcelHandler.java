/*
 * Command handler that obtains its SchlaegeToExcelCommand from the factory method
 * createFnnToExcelCommand, binds it to the active map and queues it there asynchronously; the
 * export itself runs inside the command, after the handler returns.
 */
package de.evvomex.invekos.asdigital.handler;

import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.asdigital.commands.SchlaegeToExcelCommand;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * Die Aktion, um Schlaege in eine Excel-Datei zu exportieren.
 */
public class SchlaegeToExcelHandler extends AbstractFnnIHandler implements IHandler {

	/**
	 * @see de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler#executeInternal(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	protected void executeInternal(ExecutionEvent event) {
		EditCommandFactory ecf = EditCommandFactory.getInstance();
		// The factory method name differs from the command type; it returns the
		// SchlaegeToExcelCommand used here.
		SchlaegeToExcelCommand command = ecf.createFnnToExcelCommand();
		command.setMap(ApplicationGIS.getActiveMap());

		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
