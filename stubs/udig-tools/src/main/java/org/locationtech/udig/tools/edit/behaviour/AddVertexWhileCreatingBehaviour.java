/* Stand-in for the uDig platform (not the real library): while a geometry is created, a click adds a vertex to the current shape (snapped; a click on the first vertex closes the shape). */
package org.locationtech.udig.tools.edit.behaviour;

import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class AddVertexWhileCreatingBehaviour implements EventBehaviour {

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		PrimitiveShape shape = handler.getCurrentShape();
		if (eventType != EventType.RELEASED || !BehaviourUtil.isPlainButton1(e) || shape == null
				|| handler.getCurrentState() != EditState.CREATING)
			return false;
		// the same pixel twice in a row adds nothing
		return shape.getNumPoints() == 0 || !shape.getPoint(shape.getNumPoints() - 1).equals(Point.valueOf(e.x, e.y));
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return BehaviourUtil.addVertex(handler, handler.getCurrentShape().getEditBlackboard(), e);
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}
}
