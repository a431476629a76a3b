/* Stand-in for the uDig platform (not the real library): appends a vertex to the handler's current shape (undoable); a pixel where a vertex already lies reuses that vertex's coordinate. */
package org.locationtech.udig.tools.edit.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class AddVertexCommand extends AbstractCommand implements UndoableMapCommand {

	private final EditToolHandler handler;
	private final EditBlackboard blackboard;
	private final Point point;
	private final Coordinate coordinate;
	private PrimitiveShape shape;
	private int index = -1;

	public AddVertexCommand(EditToolHandler handler, EditBlackboard blackboard, Point point) {
		this(handler, blackboard, point, null);
	}

	/** adds the vertex with the given map coordinate (e.g. a snapped one) */
	public AddVertexCommand(EditToolHandler handler, EditBlackboard blackboard, Point point, Coordinate coordinate) {
		this.handler = handler;
		this.blackboard = blackboard;
		this.point = point;
		this.coordinate = coordinate;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		shape = handler.getCurrentShape();
		if (shape == null)
			throw new IllegalStateException("no current shape"); //$NON-NLS-1$
		Coordinate coord = coordinate != null ? coordinate : existingCoordinate(point);
		if (coord == null)
			coord = blackboard.toCoord(point);
		index = shape.getNumCoords();
		blackboard.insertCoordinate(coord, index, shape);
	}

	private Coordinate existingCoordinate(Point p) {
		for (EditGeom geom : blackboard.getGeoms()) {
			for (PrimitiveShape s : geom) {
				int i = s.getPoints().indexOf(p);
				if (i >= 0)
					return s.getCoord(i);
			}
		}
		return null;
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (shape != null && index >= 0 && index < shape.getNumCoords())
			blackboard.removeCoordinate(index, shape);
	}

	@Override
	public String getName() {
		return "Add Vertex"; //$NON-NLS-1$
	}
}
