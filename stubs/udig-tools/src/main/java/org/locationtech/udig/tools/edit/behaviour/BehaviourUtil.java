/* Stand-in for the uDig platform (not the real library): shared tests and vertex placement (with snapping) of the edit behaviours. */
package org.locationtech.udig.tools.edit.behaviour;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.commands.AddVertexCommand;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;

final class BehaviourUtil {

	private BehaviourUtil() {
	}

	/** a plain click of the first button */
	static boolean isPlainButton1(MapMouseEvent e) {
		return e.button == MapMouseEvent.BUTTON1 && !e.modifiersDown();
	}

	/** a command adding a vertex at the event position to the current shape, snapped as the preferences say */
	static UndoableMapCommand addVertex(EditToolHandler handler, EditBlackboard blackboard, MapMouseEvent e) {
		Point point = Point.valueOf(e.x, e.y);
		PrimitiveShape shape = handler.getCurrentShape();
		// a click on the first vertex of the shape closes it
		if (shape != null && shape.getNumPoints() > 2) {
			Point first = shape.getPoint(0);
			if (Math.hypot(first.getX() - e.x, first.getY() - e.y) <= PreferenceUtil.instance().getVertexRadius())
				return new AddVertexCommand(handler, blackboard, first, shape.getCoord(0));
		}
		Coordinate snapped = EditUtils.instance.getClosestSnapPoint(blackboard, shape, point);
		if (snapped != null)
			return new AddVertexCommand(handler, blackboard, blackboard.toPoint(snapped), snapped);
		return new AddVertexCommand(handler, blackboard, point);
	}
}
