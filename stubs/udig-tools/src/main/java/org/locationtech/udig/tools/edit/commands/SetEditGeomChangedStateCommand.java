/* Stand-in for the uDig platform (not the real library): marks an EditGeom as changed or unchanged (undoable). */
package org.locationtech.udig.tools.edit.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.support.EditGeom;

public class SetEditGeomChangedStateCommand extends AbstractCommand implements UndoableMapCommand {

	private final EditGeom geom;
	private final boolean changed;
	private boolean oldChanged;

	public SetEditGeomChangedStateCommand(EditGeom geom, boolean changed) {
		this.geom = geom;
		this.changed = changed;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		oldChanged = geom.isChanged();
		geom.setChanged(changed);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		geom.setChanged(oldChanged);
	}

	@Override
	public String getName() {
		return "Set Changed State"; //$NON-NLS-1$
	}
}
