/* Stand-in for the uDig platform (not the real library): builds the ordered tree of event behaviours of an edit tool (plain, mutually exclusive and "advanced" groups). */
package org.locationtech.udig.tools.edit;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class EditToolConfigurationHelper {

	/** a group of behaviours: in an exclusive group only the first valid one runs; an advanced group runs only with advanced editing on */
	static class Group {
		final List<Object> items = new ArrayList<>();
		final boolean exclusive;
		final boolean advanced;

		Group(boolean exclusive, boolean advanced) {
			this.exclusive = exclusive;
			this.advanced = advanced;
		}
	}

	private final List<Object> target;
	private final Deque<Group> open = new ArrayDeque<>();
	private boolean done;

	public EditToolConfigurationHelper(List<Object> target) {
		this.target = target;
	}

	public void add(EventBehaviour behaviour) {
		if (done)
			throw new IllegalStateException("done() has been called"); //$NON-NLS-1$
		if (open.isEmpty())
			target.add(behaviour);
		else
			open.peek().items.add(behaviour);
	}

	private void start(Group group) {
		if (open.isEmpty())
			target.add(group);
		else
			open.peek().items.add(group);
		open.push(group);
	}

	private void stop(boolean exclusive, boolean advanced) {
		if (open.isEmpty() || open.peek().exclusive != exclusive || open.peek().advanced != advanced)
			throw new IllegalStateException("no matching list is open"); //$NON-NLS-1$
		open.pop();
	}

	public void startMutualExclusiveList() {
		start(new Group(true, false));
	}

	public void stopMutualExclusiveList() {
		stop(true, false);
	}

	public void startAdvancedFeatures() {
		start(new Group(false, true));
	}

	public void stopAdvancedFeatures() {
		stop(false, true);
	}

	public void done() {
		if (!open.isEmpty())
			throw new IllegalStateException("a list is still open"); //$NON-NLS-1$
		done = true;
	}
}
