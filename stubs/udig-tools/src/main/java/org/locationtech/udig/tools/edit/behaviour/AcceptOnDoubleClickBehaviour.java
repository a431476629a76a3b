/* Stand-in for the uDig platform (not the real library): a double click runs the tool's accept behaviours; afterwards a geometry that was being created (or one no longer on the blackboard) is let go, so the next click starts anew. */
package org.locationtech.udig.tools.edit.behaviour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class AcceptOnDoubleClickBehaviour implements EventBehaviour {

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return eventType == EventType.DOUBLE_CLICK && BehaviourUtil.isPlainButton1(e) && handler.getCurrentShape() != null
				&& (handler.getCurrentState() == EditState.CREATING || handler.getCurrentState() == EditState.MODIFYING);
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		List<UndoableMapCommand> commands = new ArrayList<>();
		commands.add(handler.getCommand(handler.getAcceptBehaviours()));
		commands.add(new EndCreationCommand(handler, handler.getCurrentState() == EditState.CREATING));
		UndoableComposite composite = new UndoableComposite(commands);
		composite.setName("Accept"); //$NON-NLS-1$
		return composite;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class EndCreationCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditToolHandler handler;
		private final boolean wasCreating;
		private PrimitiveShape oldShape;
		private EditState oldState;
		private EditGeom removed;

		EndCreationCommand(EditToolHandler handler, boolean wasCreating) {
			this.handler = handler;
			this.wasCreating = wasCreating;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			oldShape = handler.getCurrentShape();
			oldState = handler.getCurrentState();
			if (oldShape == null)
				return;
			EditGeom geom = oldShape.getEditGeom();
			boolean onBlackboard = geom.getEditBlackboard().getGeoms().contains(geom);
			if (wasCreating && onBlackboard) {
				removed = geom;
				geom.getEditBlackboard().removeGeometries(Collections.singleton(geom));
			}
			if (wasCreating || !onBlackboard) {
				handler.setCurrentShape(null);
				handler.setCurrentState(EditState.NONE);
			}
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			if (removed != null) {
				removed.getEditBlackboard().restore(removed);
				removed = null;
			}
			handler.setCurrentShape(oldShape);
			handler.setCurrentState(oldState);
		}

		@Override
		public String getName() {
			return "End Creation"; //$NON-NLS-1$
		}
	}
}
