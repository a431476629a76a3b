/* Stand-in for the uDig platform (not the real library): cancel: a geometry being created is dropped from the blackboard, the current shape let go and the state set to NONE (undoable). */
package org.locationtech.udig.tools.edit.behaviour;

import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class DefaultCancelBehaviour implements Behaviour {

	@Override
	public boolean isValid(EditToolHandler handler) {
		return handler.getCurrentShape() != null || handler.getCurrentState() != EditState.NONE;
	}

	@Override
	public UndoableMapCommand getCommand(final EditToolHandler handler) {
		return new CancelCommand(handler);
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class CancelCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditToolHandler handler;
		private PrimitiveShape oldShape;
		private EditState oldState;
		private EditGeom removed;

		CancelCommand(EditToolHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			oldShape = handler.getCurrentShape();
			oldState = handler.getCurrentState();
			if (oldShape != null && oldState == EditState.CREATING && oldShape == oldShape.getEditGeom().getShell()) {
				removed = oldShape.getEditGeom();
				removed.getEditBlackboard().removeGeometries(Collections.singleton(removed));
			}
			if (oldShape != null)
				oldShape.getEditBlackboard().selectionClear();
			handler.setCurrentShape(null);
			handler.setCurrentState(EditState.NONE);
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			if (removed != null)
				removed.getEditBlackboard().restore(removed);
			handler.setCurrentShape(oldShape);
			handler.setCurrentState(oldState);
		}

		@Override
		public String getName() {
			return "Cancel"; //$NON-NLS-1$
		}
	}
}
