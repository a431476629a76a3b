/* Stand-in for the uDig platform (not the real library): builds JTS geometries of a wanted type from coordinates. */
package org.locationtech.udig.core.internal;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class GeometryBuilder {

	private final GeometryFactory factory = new GeometryFactory();

	public static GeometryBuilder create() {
		return new GeometryBuilder();
	}

	/** Makes a geometry of the type; rings are closed and too short rings or lines are padded. */
	@SuppressWarnings("unchecked")
	public <T extends Geometry> T safeCreateGeometry(Class<T> type, Coordinate[] coordinates) {
		Coordinate[] c = coordinates == null ? new Coordinate[0] : coordinates;
		if (type == Point.class) {
			return (T) factory.createPoint(c.length == 0 ? null : c[0]);
		}
		if (type == MultiPoint.class) {
			return (T) factory.createMultiPointFromCoords(c);
		}
		if (type == LineString.class || type == Geometry.class && c.length < 3) {
			return (T) factory.createLineString(line(c));
		}
		if (type == MultiLineString.class) {
			return (T) factory.createMultiLineString(new LineString[] { factory.createLineString(line(c)) });
		}
		if (type == LinearRing.class) {
			return (T) factory.createLinearRing(ring(c));
		}
		Polygon polygon = factory.createPolygon(ring(c));
		if (type == MultiPolygon.class) {
			return (T) factory.createMultiPolygon(new Polygon[] { polygon });
		}
		return (T) polygon;
	}

	private static Coordinate[] line(Coordinate[] c) {
		if (c.length == 1) {
			return new Coordinate[] { c[0], new Coordinate(c[0]) };
		}
		return c;
	}

	private static Coordinate[] ring(Coordinate[] c) {
		if (c.length == 0) {
			return c;
		}
		java.util.List<Coordinate> list = new java.util.ArrayList<>(java.util.Arrays.asList(c));
		while (list.size() < 3) {
			list.add(new Coordinate(c[0]));
		}
		if (!list.get(0).equals2D(list.get(list.size() - 1))) {
			list.add(new Coordinate(list.get(0)));
		}
		return list.toArray(new Coordinate[0]);
	}
}
