/*
 * Handler that runs the simplify command from EditCommandFactory synchronously and without undo.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.command.MapCommand;

public class SimplifyGeometriesHandler extends AbstractFnnIHandler implements IHandler {


	@Override
	protected void executeInternal(ExecutionEvent event) {
		// Unlike the other handlers, this one creates a new executor instead of calling
		// getInstance, and it waits for the command through executeSyncWithoutUndo.
		ActiveMapCommandExecutor commandExecutor = new ActiveMapCommandExecutor();
		MapCommand simplifyGeometriesCommand = EditCommandFactory.getInstance()
				.createSimplifySchlagKorrekturhinweisGeometriesCommand();

		commandExecutor.executeSyncWithoutUndo(simplifyGeometriesCommand);
	}
}
