/* Stand-in for the uDig platform (not the real library): drag a vertex of the current geometry to move it (with snapping); vertices shared by other blackboard geometries move along. */
package org.locationtech.udig.tools.edit.behaviour;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class MoveVertexBehaviour implements EventBehaviour {

	private Point dragged;

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		EditGeom geom = handler.getCurrentGeom();
		if (eventType == EventType.PRESSED) {
			dragged = null;
			return BehaviourUtil.isPlainButton1(e) && geom != null && handler.getCurrentState() == EditState.MODIFYING
					&& geom.getEditBlackboard().overVertex(Point.valueOf(e.x, e.y),
							PreferenceUtil.instance().getVertexRadius()) != null;
		}
		return eventType == EventType.RELEASED && dragged != null && geom != null;
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		EditBlackboard blackboard = handler.getCurrentGeom().getEditBlackboard();
		Point here = Point.valueOf(e.x, e.y);
		if (eventType == EventType.PRESSED) {
			dragged = blackboard.overVertex(here, PreferenceUtil.instance().getVertexRadius());
			blackboard.selectionClear();
			blackboard.selectionAdd(dragged);
			return null;
		}
		Point from = dragged;
		dragged = null;
		if (from.equals(here))
			return null;
		Coordinate to = EditUtils.instance.getClosestSnapPoint(blackboard, null, here);
		return new MoveCommand(blackboard, from, to != null ? to : blackboard.toCoord(here));
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class MoveCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditBlackboard blackboard;
		private final Point from;
		private final Coordinate to;
		private Coordinate old;

		MoveCommand(EditBlackboard blackboard, Point from, Coordinate to) {
			this.blackboard = blackboard;
			this.from = from;
			this.to = to;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			for (EditGeom geom : blackboard.getGeoms()) {
				for (PrimitiveShape shape : geom) {
					int i = shape.getPoints().indexOf(from);
					if (i >= 0 && old == null)
						old = shape.getCoord(i);
				}
			}
			blackboard.moveCoords(from, to);
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			if (old != null)
				blackboard.moveCoords(blackboard.toPoint(to), old);
		}

		@Override
		public String getName() {
			return "Move Vertex"; //$NON-NLS-1$
		}
	}
}
