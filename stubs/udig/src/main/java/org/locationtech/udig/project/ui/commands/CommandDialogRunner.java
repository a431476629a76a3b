/* Stand-in for the uDig platform (not the real library): runs a map command in a progress dialog, without undo. */
package org.locationtech.udig.project.ui.commands;

import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;

public final class CommandDialogRunner {

	private CommandDialogRunner() {
	}

	/** Runs the command on the active map while a progress dialog shows; failures go to the handler. */
	public static void runCommandInProgessDialogWithoutUndo(MapCommand command, Consumer<Exception> errorHandler) {
		IMap map = ApplicationGIS.getActiveMap();
		if (map != null && command.getMap() == null) {
			command.setMap(map);
		}
		PlatformGIS.runInProgressDialog(command.getName() == null ? "" : command.getName(), false, //$NON-NLS-1$
				(IProgressMonitor monitor) -> {
					try {
						command.run(monitor);
					} catch (Exception e) {
						errorHandler.accept(e);
					}
				}, true);
	}
}
