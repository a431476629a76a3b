/* Stand-in for the uDig platform (not the real library): sets the edit state of the handler (undoable). */
package org.locationtech.udig.tools.edit.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class SetEditStateCommand extends AbstractCommand implements UndoableMapCommand {

	private final EditToolHandler handler;
	private final EditState state;
	private EditState oldState;

	public SetEditStateCommand(EditToolHandler handler, EditState state) {
		this.handler = handler;
		this.state = state;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		oldState = handler.getCurrentState();
		handler.setCurrentState(state);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		handler.setCurrentState(oldState);
	}

	@Override
	public String getName() {
		return "Set Edit State"; //$NON-NLS-1$
	}
}
