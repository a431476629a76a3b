/* Stand-in for the uDig platform (not the real library): a click on an edge of the current geometry (not on a vertex) inserts a vertex there. */
package org.locationtech.udig.tools.edit.behaviour;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.commands.InsertOnNearestEdgeCommand;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class InsertVertexOnEdgeBehaviour implements EventBehaviour {

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		EditGeom geom = handler.getCurrentGeom();
		if (eventType != EventType.RELEASED || !BehaviourUtil.isPlainButton1(e) || geom == null
				|| handler.getCurrentState() != EditState.MODIFYING)
			return false;
		Point point = Point.valueOf(e.x, e.y);
		int radius = PreferenceUtil.instance().getVertexRadius();
		if (geom.getEditBlackboard().overVertex(point, radius) != null)
			return false;
		Coordinate p = new Coordinate(e.x, e.y);
		for (PrimitiveShape shape : geom) {
			for (int i = 0; i + 1 < shape.getNumPoints(); i++) {
				Point a = shape.getPoint(i);
				Point b = shape.getPoint(i + 1);
				if (new LineSegment(a.getX(), a.getY(), b.getX(), b.getY()).distance(p) <= radius)
					return true;
			}
		}
		return false;
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return new InsertOnNearestEdgeCommand(handler, handler.getCurrentGeom().getEditBlackboard(), Point.valueOf(e.x, e.y));
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}
}
