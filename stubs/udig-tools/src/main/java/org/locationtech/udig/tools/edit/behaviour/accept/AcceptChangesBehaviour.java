/* Stand-in for the uDig platform (not the real library): accept: writes the geometries of the blackboard's changed EditGeoms (and the current one) to their features in the edit layer; new features are created, features left without geometry are deleted (undoable). */
package org.locationtech.udig.tools.edit.behaviour.accept;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.core.StaticBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.provider.FIDFeatureProvider;
import org.locationtech.udig.project.internal.commands.edit.DeleteFeatureCommand;
import org.locationtech.udig.tool.edit.internal.Messages;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.commands.CreateNewOrSelectExitingFeatureCommand;
import org.locationtech.udig.tools.edit.commands.SetEditGeomChangedStateCommand;
import org.locationtech.udig.tools.edit.commands.SetEditStateCommand;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.GeometryCreationUtil;
import org.locationtech.udig.tools.edit.support.GeometryCreationUtil.Bag;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;

public class AcceptChangesBehaviour implements Behaviour {

	private final Class<? extends Geometry> geomToCreate;
	private final boolean updateBlackboard;

	/**
	 * @param geomToCreate Polygon, LineString, LinearRing or Point
	 * @param updateBlackboard whether open polygon rings on the blackboard get closed
	 */
	public AcceptChangesBehaviour(Class<? extends Geometry> geomToCreate, boolean updateBlackboard) {
		if (geomToCreate != Polygon.class && geomToCreate != Point.class && geomToCreate != LineString.class
				&& geomToCreate != LinearRing.class)
			throw new IllegalArgumentException("Must be one of Polygon, Point, LineString or LinearRing"); //$NON-NLS-1$
		this.geomToCreate = geomToCreate;
		this.updateBlackboard = updateBlackboard;
	}

	@Override
	public boolean isValid(EditToolHandler handler) {
		return handler.getCurrentGeom() != null && handler.getEditLayer() != null
				&& fitsLayer(handler.getEditLayer().getSchema().getGeometryDescriptor().getType().getBinding());
	}

	private boolean fitsLayer(Class<?> type) {
		return type.isAssignableFrom(geomToCreate)
				|| geomToCreate == Polygon.class && type.isAssignableFrom(MultiPolygon.class)
				|| (geomToCreate == LinearRing.class || geomToCreate == LineString.class)
						&& type.isAssignableFrom(MultiLineString.class)
				|| geomToCreate == Point.class && type.isAssignableFrom(MultiPoint.class);
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler) {
		ILayer layer = handler.getEditLayer();
		Map<String, Bag> idToGeom;
		try {
			idToGeom = GeometryCreationUtil.createAllGeoms(handler.getCurrentGeom(), geomToCreate,
					layer.getSchema().getGeometryDescriptor(), true);
		} catch (IllegalStateException e) {
			return null;
		}
		if (idToGeom.isEmpty())
			return null;
		@SuppressWarnings("unchecked")
		Class<? extends Geometry> binding = (Class<? extends Geometry>) layer.getSchema().getGeometryDescriptor().getType()
				.getBinding();
		EditState oldState = handler.getCurrentState();
		List<UndoableMapCommand> commands = new ArrayList<>();
		commands.add(new SetEditStateCommand(handler, EditState.COMMITTING));
		for (Map.Entry<String, Bag> entry : idToGeom.entrySet()) {
			EditGeom editGeom = entry.getValue().geom;
			Geometry geom = GeometryCreationUtil.ceateGeometryCollection(entry.getValue().jts, binding);
			if (geom == null) {
				StaticBlockingProvider<ILayer> layerProvider = new StaticBlockingProvider<>(layer);
				commands.add(new DeleteFeatureCommand(new FIDFeatureProvider(entry.getKey(), layerProvider), layerProvider));
			} else {
				if (updateBlackboard)
					commands.add(new CloseRingsCommand(editGeom, geomToCreate));
				commands.add(new CreateNewOrSelectExitingFeatureCommand(entry.getKey(), layer, geom));
			}
			commands.add(new SetEditGeomChangedStateCommand(editGeom, false));
		}
		commands.add(new SetEditStateCommand(handler, oldState));
		UndoableComposite composite = new UndoableComposite(commands);
		composite.setName(Messages.WriteChangesBehaviour_commandName);
		return composite;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	/** appends the first vertex to every open ring of a polygon EditGeom */
	private static class CloseRingsCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditGeom geom;
		private final Class<? extends Geometry> geomToCreate;
		private final List<PrimitiveShape> closed = new ArrayList<>();

		CloseRingsCommand(EditGeom geom, Class<? extends Geometry> geomToCreate) {
			this.geom = geom;
			this.geomToCreate = geomToCreate;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			closed.clear();
			boolean polygon = geom.getShapeType() == ShapeType.POLYGON
					|| geom.getShapeType() == ShapeType.UNKNOWN && Polygon.class.isAssignableFrom(geomToCreate);
			if (!polygon)
				return;
			for (PrimitiveShape shape : geom) {
				if (shape.getNumCoords() > 0 && !shape.getPoint(0).equals(shape.getPoint(shape.getNumPoints() - 1))) {
					geom.getEditBlackboard().addCoordinate(shape.getCoord(0), shape);
					closed.add(shape);
				}
			}
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			for (PrimitiveShape shape : closed)
				geom.getEditBlackboard().removeCoordinate(shape.getNumCoords() - 1, shape);
			closed.clear();
		}

		@Override
		public String getName() {
			return "Close Rings"; //$NON-NLS-1$
		}
	}
}
