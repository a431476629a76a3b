/*
 * Action tool that gets a Schlag zoom-selection command from the edit command factory singleton,
 * binds it to the active map and runs it directly on the calling thread instead of queueing it.
 */
package de.evvomex.invekos.gisap.ui.tools.select;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

/**
 *
 * Zoomt zu ausgewählten Schlag.
 *
 */
public class SchlagZoomSelectionTool extends AbstractActionTool {

	@Override
	public void run() {
		MapCommand cmd;
		// If creating, binding or running the command throws, only the stack trace is printed and
		// run returns normally.
		try {
			cmd = EditCommandFactory.getInstance().createSchlagZoomSelectionCommand();
			cmd.setMap(ApplicationGIS.getActiveMap());
			cmd.run(new NullProgressMonitor());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
	}

}
