/*
 * Starts a Fremdschlag takeover command on the active map unless a per-class enablement check
 * forbids it. HandlerEnableStrategies supplies the check, keyed by this class. With no check
 * registered the command always runs, and a false result shows an info dialog instead.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.FremdschlagUebernahmeCommand;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.function.Supplier;

import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class FremdschlagUebernahmeActionTool extends AbstractActionTool {

	@Override
	public void run() {
		Supplier<Boolean> enablementStrategy = HandlerEnableStrategies.getInstance().getBooleanSupplierForClass(this.getClass());
		// The first else binds to the inner if and the second to the outer one. A null strategy or
		// a true result sends the command, and a false result shows the message.
		if (enablementStrategy != null)
			if (!enablementStrategy.get())
				MessageBoxCreator.getInstance().showInfoDialog("Es d\u00fcrfen keine Fremdschl\u00e4ge \u00fcbernommen werden.");

			else
				try {
					FremdschlagUebernahmeCommand command = EditCommandFactory.getInstance().createFremdschlagUebernahmeCommand();
					// sendCommandASync returns before the command finishes. Only an IOException
					// from creating the command is caught, and it is printed to stderr.
					ApplicationGIS.getActiveMap().sendCommandASync(command);
				} catch (IOException e) {
					e.printStackTrace();
				}
		else
			try {
				FremdschlagUebernahmeCommand command = EditCommandFactory.getInstance().createFremdschlagUebernahmeCommand();
				ApplicationGIS.getActiveMap().sendCommandASync(command);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	@Override
	public void dispose() {

	}

}
