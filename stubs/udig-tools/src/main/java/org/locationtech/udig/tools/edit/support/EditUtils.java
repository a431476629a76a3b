/* Stand-in for the uDig platform (not the real library): edit helpers: snapping of vertices (to the blackboard and to the spatial indices of the snap layers the product registers), showing the selection again, dropping cached layer edit state. */
package org.locationtech.udig.tools.edit.support;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.index.SpatialIndex;
import org.locationtech.jts.linearref.LinearLocation;
import org.locationtech.jts.linearref.LocationIndexedLine;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.tools.edit.EditBlackboardUtil;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;

public class EditUtils {

	public static final EditUtils instance = new EditUtils();

	/**
	 * The product's provider of snap layers: an object with getSnapLayerInfo() returning infos with isUdigLayerVisible() and
	 * getIndex() (a JTS SpatialIndex of LocationIndexedLine).
	 */
	private static volatile Object mapLayerProvider;

	public static void injectDependencies(Object layerProvider) {
		mapLayerProvider = layerProvider;
	}

	/** shows the selected features of the layer again: the layer is drawn anew */
	public void cancelHideSelection(ILayer layer) {
		if (layer == null)
			return;
		layer.refresh(null);
	}

	/** drops the EditBlackboards the layers keep */
	public void clearLayerStateShapeCache(List<ILayer> layers) {
		for (ILayer layer : layers)
			layer.getBlackboard().put(EditBlackboardUtil.EDIT_BLACKBOARD_KEY, null);
	}

	/**
	 * The map coordinate a vertex at the given pixel snaps to, following the snap behaviour and radius of the preferences: the
	 * nearest vertex of the blackboard (the shape being drawn excepted), else the nearest point on an edge of the blackboard or
	 * of a visible snap layer.
	 *
	 * @return null when nothing lies within the snapping radius or snapping is off
	 */
	public Coordinate getClosestSnapPoint(EditBlackboard blackboard, PrimitiveShape exclude, Point point) {
		if (PreferenceUtil.instance().getSnapBehaviour() == SnapBehaviour.OFF)
			return null;
		int radius = PreferenceUtil.instance().getSnappingRadius();
		if (radius <= 0)
			return null;
		Coordinate target = blackboard.toCoord(point);
		double tolerance = target.distance(blackboard.toCoord(Point.valueOf(point.getX() + radius, point.getY())));

		Coordinate best = null;
		double bestDistance = tolerance;
		for (EditGeom geom : blackboard.getGeoms()) {
			for (PrimitiveShape shape : geom) {
				if (shape == exclude)
					continue;
				for (int i = 0; i < shape.getNumCoords(); i++) {
					double d = shape.getCoord(i).distance(target);
					if (d <= bestDistance) {
						best = shape.getCoord(i);
						bestDistance = d;
					}
				}
			}
		}
		if (best != null)
			return new Coordinate(best);

		for (EditGeom geom : blackboard.getGeoms()) {
			for (PrimitiveShape shape : geom) {
				if (shape == exclude)
					continue;
				for (int i = 0; i + 1 < shape.getNumCoords(); i++) {
					LineSegment segment = new LineSegment(shape.getCoord(i), shape.getCoord(i + 1));
					double d = segment.distance(target);
					if (d <= bestDistance) {
						best = segment.closestPoint(target);
						bestDistance = d;
					}
				}
			}
		}
		Coordinate onLayer = snapToLayers(target, bestDistance);
		if (onLayer != null)
			return onLayer;
		return best;
	}

	private Coordinate snapToLayers(Coordinate target, double tolerance) {
		Object provider = mapLayerProvider;
		if (provider == null)
			return null;
		Coordinate best = null;
		double bestDistance = tolerance;
		try {
			Collection<?> infos = (Collection<?>) call(provider, "getSnapLayerInfo"); //$NON-NLS-1$
			Envelope env = new Envelope(target);
			env.expandBy(tolerance);
			for (Object info : infos) {
				if (!Boolean.TRUE.equals(call(info, "isUdigLayerVisible"))) //$NON-NLS-1$
					continue;
				SpatialIndex index = index(info);
				if (index == null)
					continue;
				for (Object item : index.query(env)) {
					if (!(item instanceof LocationIndexedLine))
						continue;
					LocationIndexedLine line = (LocationIndexedLine) item;
					LinearLocation location = line.project(target);
					Coordinate candidate = line.extractPoint(location);
					// a vertex of the segment within the radius is preferred to a point on it
					double vertexDistance = tolerance;
					for (int end = 0; end < 2; end++) {
						Coordinate vertex = line.extractPoint(new LinearLocation(location.getComponentIndex(),
								location.getSegmentIndex() + end, 0.0));
						if (vertex.distance(target) <= vertexDistance) {
							vertexDistance = vertex.distance(target);
							candidate = vertex;
						}
					}
					double d = candidate.distance(target);
					if (d <= bestDistance) {
						best = candidate;
						bestDistance = d;
					}
				}
			}
		} catch (Exception e) {
			EditPlugin.log("snapping to the snap layers failed", e); //$NON-NLS-1$
		}
		return best == null ? null : new Coordinate(best);
	}

	/** the spatial index the product computed for the snap layer (null while it has none or cannot hand it out) */
	private static SpatialIndex index(Object info) throws Exception {
		try {
			return (SpatialIndex) call(info, "getIndex"); //$NON-NLS-1$
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private static Object call(Object target, String method) throws Exception {
		Method m = target.getClass().getMethod(method);
		return m.invoke(target);
	}
}
