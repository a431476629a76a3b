/*
 * Action tool that, when run, gets a Korrekturhinweis zoom-selection command from the edit command
 * factory singleton and queues it on the active map.
 */
package de.evvomex.invekos.gisap.ui.tools.select;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;

import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class KorrekturZoomSelection extends AbstractActionTool {

	public static final String ID = "de.evvomex.invekos.gisap.ui.tools.show.korrekturSelection";

	@Override
	public void run() {
		MapCommand command = EditCommandFactory.getInstance().createKorrekturhinweisZoomSelectionCommand();
		// The command is sent asynchronously, so run returns before the map executes it.
		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}

	@Override
	public void dispose() {
	}

}
