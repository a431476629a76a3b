package de.evvomex.invekos.gisap.ui.tools.editmode;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Handler to switch the application into and out of the editing mode. 
 * Delegates execution to the {@link EditModeToggle}.
 * In addition queries the {@link BearbeitungsmodusActivationState} singleton
 * to decide whether the handler is enabled.
 */
public class EditModeToggleHandler extends AbstractHandler implements IHandler, IObjectActionDelegate {


	/**
	 * Must stay equal to TOGGLE_EDITMODE_COMMAND in EditModeToggle, which looks the command up by
	 * this ID.
	 */
	public static String ID = "de.evvomex.invekos.gisap.ui.tools.toggleEditmodeCommand";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Returns null, because the toggle's result is not passed on to the command framework.
		EditModeToggle.getInstance().executeToggleEditCommand(event.getCommand());
		return null;
	}

	@Override
	public boolean isEnabled() {
		final BearbeitungsmodusActivationState state = BearbeitungsmodusActivationState.getInstance();
		// Depends on static injection of BearbeitungsmodusActivationState having run. Before that,
		// getInstance returns null and this line throws NullPointerException.
		return state.canBeActivated();
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void run(IAction action) {
		// Action-delegate path: with no command available, the toggle looks the command up by its
		// ID.
		EditModeToggle.getInstance().executeToggleEditCommand();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// not required
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// not required
	}
}
