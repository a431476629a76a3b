/* Stand-in for the uDig platform (not the real library): turns JTS geometries into AWT shapes in pixel coordinates. */
package org.locationtech.udig.project.ui.internal;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public final class GeometryShapes {

	private GeometryShapes() {
	}

	public static Shape toShape(Geometry geometry, AffineTransform worldToScreen) {
		Path2D.Double path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
		if (geometry != null) {
			add(path, geometry, worldToScreen);
		}
		return path;
	}

	private static void add(Path2D.Double path, Geometry g, AffineTransform t) {
		if (g instanceof Polygon) {
			Polygon p = (Polygon) g;
			ring(path, p.getExteriorRing().getCoordinates(), t, true);
			for (int i = 0; i < p.getNumInteriorRing(); i++) {
				ring(path, p.getInteriorRingN(i).getCoordinates(), t, true);
			}
		} else if (g instanceof LineString) {
			ring(path, g.getCoordinates(), t, false);
		} else if (g instanceof Point) {
			double[] pt = { g.getCoordinate().x, g.getCoordinate().y };
			t.transform(pt, 0, pt, 0, 1);
			path.append(new java.awt.geom.Ellipse2D.Double(pt[0] - 3, pt[1] - 3, 6, 6), false);
		} else {
			for (int i = 0; i < g.getNumGeometries(); i++) {
				add(path, g.getGeometryN(i), t);
			}
		}
	}

	private static void ring(Path2D.Double path, Coordinate[] coords, AffineTransform t, boolean close) {
		double[] pt = new double[2];
		for (int i = 0; i < coords.length; i++) {
			pt[0] = coords[i].x;
			pt[1] = coords[i].y;
			t.transform(pt, 0, pt, 0, 1);
			if (i == 0) {
				path.moveTo(pt[0], pt[1]);
			} else {
				path.lineTo(pt[0], pt[1]);
			}
		}
		if (close && coords.length > 0) {
			path.closePath();
		}
	}
}
