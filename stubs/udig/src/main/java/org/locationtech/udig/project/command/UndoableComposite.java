/* Stand-in for the uDig platform (not the real library): runs several commands as one undo step (rolls back the undoable ones in reverse order); its finalizer commands run after it has run. */
package org.locationtech.udig.project.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.project.IMap;

public class UndoableComposite extends AbstractCommand implements UndoableMapCommand, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<MapCommand> commands = new ArrayList<>();
	private final List<MapCommand> done = new ArrayList<>();
	private final List<MapCommand> finalizerCommands = new ArrayList<>();
	private String name = "Composite"; //$NON-NLS-1$

	public UndoableComposite() {
	}

	public UndoableComposite(List<? extends MapCommand> commands) {
		this.commands.addAll(commands);
	}

	/** Commands run after the composite's commands have run, also when one failed. */
	public List<MapCommand> getFinalizerCommands() {
		return finalizerCommands;
	}

	public void add(MapCommand command) {
		commands.add(command);
	}

	public void addCommand(MapCommand command) {
		commands.add(command);
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setMap(IMap map) {
		super.setMap(map);
		for (MapCommand command : commands) {
			command.setMap(map);
		}
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		execute(monitor);
	}

	/** Runs the commands in order; returns true if all ran. */
	public boolean execute(IProgressMonitor monitor) throws Exception {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		done.clear();
		try {
			for (MapCommand command : commands) {
				if (command.getMap() == null) {
					command.setMap(getMap());
				}
				command.run(monitor);
				done.add(command);
			}
		} finally {
			runFinalizers(monitor);
		}
		return true;
	}

	private void runFinalizers(IProgressMonitor monitor) throws Exception {
		for (MapCommand command : finalizerCommands) {
			if (command.getMap() == null) {
				command.setMap(getMap());
			}
			command.run(monitor);
		}
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		for (ListIterator<MapCommand> it = done.listIterator(done.size()); it.hasPrevious();) {
			MapCommand command = it.previous();
			if (command instanceof UndoableMapCommand) {
				((UndoableMapCommand) command).rollback(monitor);
			}
		}
		done.clear();
	}
}
