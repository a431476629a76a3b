/* Stand-in for the uDig platform (not the real library): a step an edit tool runs on accept/cancel; it may return a command. */
package org.locationtech.udig.tools.edit;

import org.locationtech.udig.project.command.UndoableMapCommand;

public interface Behaviour {

	boolean isValid(EditToolHandler handler);

	UndoableMapCommand getCommand(EditToolHandler handler);

	void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command);
}
