/* Stand-in for the uDig platform (not the real library): builds JTS geometries from the EditGeoms of a blackboard. */
package org.locationtech.udig.tools.edit.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.type.GeometryDescriptor;

public class GeometryCreationUtil {

	private static final GeometryFactory FACTORY = new GeometryFactory();

	/** the EditGeom of a feature and the geometries built from it */
	public static class Bag {
		public EditGeom geom;
		public List<Geometry> jts = new ArrayList<>();
	}

	/**
	 * Builds a geometry of the given type for the current EditGeom and (createAll) every changed EditGeom of its blackboard,
	 * grouped by feature id. An EditGeom without vertices gives no geometry, so its feature's list stays empty.
	 *
	 * @throws IllegalStateException when a shape cannot become a geometry of that type
	 */
	public static Map<String, Bag> createAllGeoms(EditGeom current, Class<? extends Geometry> geomToCreate,
			GeometryDescriptor descriptor, boolean createAll) {
		List<EditGeom> geoms = new ArrayList<>();
		if (createAll) {
			for (EditGeom geom : current.getEditBlackboard().getGeoms()) {
				if (geom == current || geom.isChanged())
					geoms.add(geom);
			}
			if (!geoms.contains(current))
				geoms.add(0, current);
		} else {
			geoms.add(current);
		}
		Map<String, Bag> result = new LinkedHashMap<>();
		for (EditGeom geom : geoms) {
			String id = geom.getFeatureIDRef().get();
			Bag bag = result.get(id);
			if (bag == null) {
				bag = new Bag();
				result.put(id, bag);
			}
			if (bag.geom == null || geom == current)
				bag.geom = geom;
			Geometry created = create(geom, geomToCreate);
			if (created != null)
				bag.jts.add(created);
		}
		return result;
	}

	private static Geometry create(EditGeom geom, Class<? extends Geometry> geomToCreate) {
		if (geom.getShell().getNumCoords() == 0)
			return null;
		try {
			if (Polygon.class.isAssignableFrom(geomToCreate) || MultiPolygon.class.isAssignableFrom(geomToCreate))
				return createPolygon(geom);
			Coordinate[] coords = geom.getShell().coordArray();
			if (LinearRing.class.isAssignableFrom(geomToCreate))
				return FACTORY.createLinearRing(close(coords));
			if (LineString.class.isAssignableFrom(geomToCreate) || MultiLineString.class.isAssignableFrom(geomToCreate))
				return FACTORY.createLineString(coords.length == 1 ? new Coordinate[] { coords[0], coords[0] } : coords);
			if (Point.class.isAssignableFrom(geomToCreate) || MultiPoint.class.isAssignableFrom(geomToCreate))
				return FACTORY.createPoint(coords[0]);
			throw new IllegalStateException("cannot create " + geomToCreate); //$NON-NLS-1$
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * Builds the polygon of the shell and holes of the EditGeom; rings are closed, empty holes left out.
	 *
	 * A shell of one or two vertices (while drawing) gives a flat polygon with area 0.
	 *
	 * @throws IllegalStateException when the shell has no vertices
	 */
	public static Polygon createPolygon(EditGeom geom) {
		LinearRing shell = createRing(geom.getShell());
		Coordinate[] coords = close(geom.getShell().coordArray());
		if (shell == null && coords.length > 0) {
			Coordinate[] flat = new Coordinate[4];
			for (int i = 0; i < 4; i++)
				flat[i] = new Coordinate(coords[i < coords.length ? i : 0]);
			shell = FACTORY.createLinearRing(flat);
		}
		if (shell == null)
			throw new IllegalStateException("shell has too few vertices"); //$NON-NLS-1$
		List<LinearRing> holes = new ArrayList<>();
		for (PrimitiveShape hole : geom.getHoles()) {
			LinearRing ring = createRing(hole);
			if (ring != null)
				holes.add(ring);
		}
		return FACTORY.createPolygon(shell, holes.toArray(new LinearRing[holes.size()]));
	}

	private static LinearRing createRing(PrimitiveShape shape) {
		Coordinate[] coords = close(shape.coordArray());
		if (coords.length < 4)
			return null;
		return FACTORY.createLinearRing(coords);
	}

	private static Coordinate[] close(Coordinate[] coords) {
		if (coords.length == 0 || coords[0].equals2D(coords[coords.length - 1]))
			return coords;
		Coordinate[] closed = new Coordinate[coords.length + 1];
		System.arraycopy(coords, 0, closed, 0, coords.length);
		closed[coords.length] = new Coordinate(coords[0]);
		return closed;
	}

	/**
	 * Joins the geometries to one of the layer's type: a multi type gets all parts, a single type the first one.
	 *
	 * @return null when there is no geometry
	 */
	public static Geometry ceateGeometryCollection(List<Geometry> geoms, Class<? extends Geometry> binding) {
		List<Geometry> parts = new ArrayList<>();
		for (Geometry geom : geoms) {
			for (int i = 0; i < geom.getNumGeometries(); i++) {
				if (!geom.getGeometryN(i).isEmpty())
					parts.add(geom.getGeometryN(i));
			}
		}
		if (parts.isEmpty())
			return null;
		if (binding == null || binding == Geometry.class || GeometryCollection.class.isAssignableFrom(binding)) {
			if (parts.size() == 1 && binding != null && !GeometryCollection.class.isAssignableFrom(binding))
				return parts.get(0);
			if (allOf(parts, Polygon.class) && (binding == null || binding.isAssignableFrom(MultiPolygon.class)))
				return FACTORY.createMultiPolygon(parts.toArray(new Polygon[parts.size()]));
			if (allOf(parts, LineString.class) && (binding == null || binding.isAssignableFrom(MultiLineString.class)))
				return FACTORY.createMultiLineString(parts.toArray(new LineString[parts.size()]));
			if (allOf(parts, Point.class) && (binding == null || binding.isAssignableFrom(MultiPoint.class)))
				return FACTORY.createMultiPoint(parts.toArray(new Point[parts.size()]));
			return FACTORY.createGeometryCollection(parts.toArray(new Geometry[parts.size()]));
		}
		return parts.get(0);
	}

	private static boolean allOf(List<Geometry> parts, Class<?> type) {
		for (Geometry part : parts) {
			if (!type.isInstance(part))
				return false;
		}
		return true;
	}
}
