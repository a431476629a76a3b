/* Stand-in for the uDig platform (not the real library): runs a list of behaviours in order, each if valid at its turn, as one undoable command. */
package org.locationtech.udig.tools.edit;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;

public class BehaviourCommand extends AbstractCommand implements UndoableMapCommand {

	private final List<Behaviour> behaviours;
	private final EditToolHandler handler;
	private final List<UndoableMapCommand> done = new ArrayList<>();

	public BehaviourCommand(List<Behaviour> behaviours, EditToolHandler handler) {
		this.behaviours = new ArrayList<>(behaviours);
		this.handler = handler;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		done.clear();
		for (Behaviour behaviour : behaviours) {
			UndoableMapCommand command = null;
			try {
				if (!behaviour.isValid(handler))
					continue;
				command = behaviour.getCommand(handler);
				if (command == null)
					continue;
				command.setMap(getMap());
				command.run(monitor);
				done.add(command);
			} catch (Throwable t) {
				behaviour.handleError(handler, t, command);
			}
		}
		handler.repaint();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		for (ListIterator<UndoableMapCommand> it = done.listIterator(done.size()); it.hasPrevious();)
			it.previous().rollback(monitor);
		done.clear();
		handler.repaint();
	}

	@Override
	public String getName() {
		return "Edit"; //$NON-NLS-1$
	}
}
