/* Stand-in for the uDig platform (not the real library): inserts a vertex into the edge of the current geometry nearest to a point, on that edge (undoable). */
package org.locationtech.udig.tools.edit.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class InsertOnNearestEdgeCommand extends AbstractCommand implements UndoableMapCommand {

	private final EditToolHandler handler;
	private final EditBlackboard blackboard;
	private final Point point;
	private PrimitiveShape shape;
	private int index = -1;

	public InsertOnNearestEdgeCommand(EditToolHandler handler, EditBlackboard blackboard, Point point) {
		this.handler = handler;
		this.blackboard = blackboard;
		this.point = point;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		EditGeom geom = handler.getCurrentGeom();
		if (geom == null)
			return;
		Coordinate target = blackboard.toCoord(point);
		double best = Double.MAX_VALUE;
		Coordinate bestCoord = null;
		for (PrimitiveShape s : geom) {
			for (int i = 0; i + 1 < s.getNumCoords(); i++) {
				LineSegment segment = new LineSegment(s.getCoord(i), s.getCoord(i + 1));
				double d = segment.distance(target);
				if (d < best) {
					best = d;
					shape = s;
					index = i + 1;
					bestCoord = segment.closestPoint(target);
				}
			}
		}
		if (shape != null)
			blackboard.insertCoordinate(bestCoord, index, shape);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (shape != null && index >= 0 && index < shape.getNumCoords())
			blackboard.removeCoordinate(index, shape);
	}

	@Override
	public String getName() {
		return "Insert Vertex"; //$NON-NLS-1$
	}
}
