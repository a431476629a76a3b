/* Stand-in for the uDig platform (not the real library): a click on a feature of the edit layer puts that feature's geometry on the blackboard as the current geometry (state MODIFYING) and selects it; a click on nothing empties the blackboard. */
package org.locationtech.udig.tools.edit.behaviour;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.opengis.feature.simple.SimpleFeature;

public class SelectFeatureBehaviour implements EventBehaviour {

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return eventType == EventType.RELEASED && BehaviourUtil.isPlainButton1(e) && handler.getEditLayer() != null
				&& (handler.getCurrentState() == EditState.NONE || handler.getCurrentState() == EditState.MODIFYING);
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return new SelectCommand(handler, handler.getEditLayer(), e);
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class SelectCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditToolHandler handler;
		private final ILayer layer;
		private final MapMouseEvent event;
		private List<EditGeom> oldGeoms;
		private PrimitiveShape oldShape;
		private EditState oldState;
		private UndoableMapCommand select;

		SelectCommand(EditToolHandler handler, ILayer layer, MapMouseEvent event) {
			this.handler = handler;
			this.layer = layer;
			this.event = event;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			EditBlackboard blackboard = handler.getEditBlackboard(layer);
			oldGeoms = blackboard.getGeoms();
			oldShape = handler.getCurrentShape();
			oldState = handler.getCurrentState();

			Coordinate click = handler.getContext().pixelToWorld(event.x, event.y);
			Geometry clickPoint = new GeometryFactory().createPoint(click);
			ReferencedEnvelope box = handler.getContext().getBoundingBox(event.getPoint(),
					PreferenceUtil.instance().getVertexRadius());
			double tolerance = box.getWidth() / 2;
			SimpleFeature hit = null;
			SimpleFeatureSource source = layer.getResource(SimpleFeatureSource.class, monitor);
			try (SimpleFeatureIterator it = source.getFeatures(layer.createBBoxFilter(box, monitor)).features()) {
				while (it.hasNext() && hit == null) {
					SimpleFeature feature = it.next();
					Geometry geometry = (Geometry) feature.getDefaultGeometry();
					if (geometry != null && geometry.isWithinDistance(clickPoint, tolerance))
						hit = feature;
				}
			}
			blackboard.startBatchingEvents();
			try {
				if (hit == null) {
					blackboard.clear();
					handler.setCurrentShape(null);
					handler.setCurrentState(EditState.NONE);
					return;
				}
				List<EditGeom> geoms = new ArrayList<>(
						blackboard.setGeometries((Geometry) hit.getDefaultGeometry(), hit.getID()).values());
				EditGeom current = geoms.get(0);
				for (EditGeom geom : geoms) {
					if (contains(geom, clickPoint, tolerance))
						current = geom;
				}
				handler.setCurrentShape(current.getShell());
				handler.setCurrentState(EditState.MODIFYING);
			} finally {
				blackboard.fireBatchedEvents();
			}
			select = SelectionCommandFactory.getInstance().createFIDSelectCommand(layer, hit.getID());
			select.setMap(getMap());
			select.run(monitor);
		}

		private static boolean contains(EditGeom geom, Geometry point, double tolerance) {
			try {
				Geometry g = geom.getShapeType() == org.locationtech.udig.tools.edit.support.ShapeType.POLYGON
						? org.locationtech.udig.tools.edit.support.GeometryCreationUtil.createPolygon(geom)
						: new GeometryFactory().createLineString(geom.getShell().coordArray());
				return g.isWithinDistance(point, tolerance);
			} catch (RuntimeException e) {
				return false;
			}
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			if (select != null)
				select.rollback(monitor);
			EditBlackboard blackboard = handler.getEditBlackboard(layer);
			blackboard.startBatchingEvents();
			blackboard.clear();
			for (EditGeom geom : oldGeoms)
				blackboard.restore(geom);
			blackboard.fireBatchedEvents();
			handler.setCurrentShape(oldShape);
			handler.setCurrentState(oldState);
		}

		@Override
		public String getName() {
			return "Select Feature"; //$NON-NLS-1$
		}
	}
}
