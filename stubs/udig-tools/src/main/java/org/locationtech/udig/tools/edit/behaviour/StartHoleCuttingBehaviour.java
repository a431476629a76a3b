/* Stand-in for the uDig platform (not the real library): a click inside the current polygon starts a new hole in it (state CREATING, the hole becomes the current shape); the polygon is taken when the command runs, so it may follow the command selecting it. */
package org.locationtech.udig.tools.edit.behaviour;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.GeometryFactory;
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
import org.locationtech.udig.tools.edit.support.GeometryCreationUtil;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;

public class StartHoleCuttingBehaviour implements EventBehaviour {

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		EditGeom geom = handler.getCurrentGeom();
		if (eventType != EventType.RELEASED || !BehaviourUtil.isPlainButton1(e) || geom == null
				|| handler.getCurrentState() != EditState.MODIFYING || geom.getShapeType() != ShapeType.POLYGON)
			return false;
		try {
			return GeometryCreationUtil.createPolygon(geom)
					.contains(new GeometryFactory().createPoint(handler.getContext().pixelToWorld(e.x, e.y)));
		} catch (RuntimeException ex) {
			return false;
		}
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return new StartHoleCommand(handler, e);
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class StartHoleCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditToolHandler handler;
		private EditGeom geom;
		private final MapMouseEvent event;
		private PrimitiveShape hole;
		private PrimitiveShape oldShape;
		private EditState oldState;

		StartHoleCommand(EditToolHandler handler, MapMouseEvent event) {
			this.handler = handler;
			this.event = event;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			geom = handler.getCurrentGeom();
			if (!new StartHoleCuttingBehaviour().isValid(handler, event, EventType.RELEASED))
				return;
			oldShape = handler.getCurrentShape();
			oldState = handler.getCurrentState();
			EditBlackboard blackboard = geom.getEditBlackboard();
			hole = geom.newHole();
			handler.setCurrentShape(hole);
			handler.setCurrentState(EditState.CREATING);
			UndoableMapCommand add = BehaviourUtil.addVertex(handler, blackboard, event);
			add.setMap(getMap());
			add.run(monitor);
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			if (hole == null)
				return;
			geom.removeHole(hole);
			handler.setCurrentShape(oldShape);
			handler.setCurrentState(oldState);
		}

		@Override
		public String getName() {
			return "Start Hole"; //$NON-NLS-1$
		}
	}
}
