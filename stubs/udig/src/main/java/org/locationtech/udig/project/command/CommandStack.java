/* Stand-in for the uDig platform (not the real library): the undo and redo stacks of a map. */
package org.locationtech.udig.project.command;

import java.util.ArrayDeque;
import java.util.Deque;

public class CommandStack {

	private final Deque<UndoableCommand> undo = new ArrayDeque<>();
	private final Deque<UndoableCommand> redo = new ArrayDeque<>();

	public synchronized boolean canUndo() {
		return !undo.isEmpty();
	}

	public synchronized boolean canRedo() {
		return !redo.isEmpty();
	}

	public synchronized void pushDone(UndoableCommand command) {
		undo.push(command);
		redo.clear();
	}

	public synchronized UndoableCommand popUndo() {
		UndoableCommand c = undo.poll();
		if (c != null) {
			redo.push(c);
		}
		return c;
	}

	public synchronized UndoableCommand popRedo() {
		UndoableCommand c = redo.poll();
		if (c != null) {
			undo.push(c);
		}
		return c;
	}

	public synchronized void clear() {
		undo.clear();
		redo.clear();
	}
}
