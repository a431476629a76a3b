/*
 * Gives command handlers a shared helper that sets the checked value of a command's registry
 * toggle state, and fails with an ExecutionException when the command declares no such state.
 */
package de.evvomex.invekos.gisap.appmanager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.ui.handlers.RegistryToggleState;

/**
 * Base of handlers for commands with a toggle state (style "toggle" in the menu contribution).
 */
public abstract class AbstractToggleHandler extends AbstractHandler {

	/**
	 * Sets the toggle state of the command, e.g. to show edit mode as switched off.
	 *
	 * @throws ExecutionException if the command has no toggle state
	 */
	public static void setCommandState(Command command, boolean checked) throws ExecutionException {
		State state = command.getState(RegistryToggleState.STATE_ID);
		// A null state means the command was contributed without the toggle style, so there is
		// nothing to update.
		if (state == null) {
			throw new ExecutionException("Command " + command.getId() + " hat keinen Toggle-Zustand");
		}
		// The toggle state holds a Boolean object, so the primitive is boxed before it is stored.
		state.setValue(Boolean.valueOf(checked));
	}
}
