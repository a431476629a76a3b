/*
 * Handler that gets a FremdschlagUebernahmeCommand from EditCommandFactory and sends it
 * asynchronously to the active map.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.FremdschlagUebernahmeCommand;

import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class FremdschlagUebernahmeHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		
		try {
			FremdschlagUebernahmeCommand command = EditCommandFactory.getInstance()
					.createFremdschlagUebernahmeCommand();
			// The factory can return null, and then nothing is sent.
			if (command != null) {
				ApplicationGIS.getActiveMap().sendCommandASync(command);
			}
		} catch (IOException e) {
			// An IOException while creating the command is only printed, and the handler still
			// returns normally.
			e.printStackTrace();
		}
	}
}
