/* Stand-in for the uDig platform (not the real library): a click while nothing is edited starts a new geometry of the given type with a first vertex (state CREATING). */
package org.locationtech.udig.tools.edit.behaviour;

import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;

public class StartEditingBehaviour implements EventBehaviour {

	private final ShapeType type;

	public StartEditingBehaviour(ShapeType type) {
		this.type = type;
	}

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return eventType == EventType.RELEASED && BehaviourUtil.isPlainButton1(e) && handler.getCurrentShape() == null
				&& handler.getEditLayer() != null
				&& (handler.getCurrentState() == EditState.NONE || handler.getCurrentState() == EditState.MODIFYING);
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return new StartCommand(handler, handler.getCurrentEditBlackboard(), type, e);
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class StartCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditToolHandler handler;
		private final EditBlackboard blackboard;
		private final ShapeType type;
		private final MapMouseEvent event;
		private EditGeom geom;
		private EditState oldState;
		private PrimitiveShape oldShape;

		StartCommand(EditToolHandler handler, EditBlackboard blackboard, ShapeType type, MapMouseEvent event) {
			this.handler = handler;
			this.blackboard = blackboard;
			this.type = type;
			this.event = event;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			oldState = handler.getCurrentState();
			oldShape = handler.getCurrentShape();
			UndoableMapCommand addVertex = BehaviourUtil.addVertex(handler, blackboard, event);
			geom = blackboard.newGeom(null, type);
			handler.setCurrentShape(geom.getShell());
			handler.setCurrentState(EditState.CREATING);
			addVertex.setMap(getMap());
			addVertex.run(monitor);
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			blackboard.removeGeometries(Collections.singleton(geom));
			handler.setCurrentShape(oldShape);
			handler.setCurrentState(oldState);
		}

		@Override
		public String getName() {
			return "Start Editing"; //$NON-NLS-1$
		}
	}
}
