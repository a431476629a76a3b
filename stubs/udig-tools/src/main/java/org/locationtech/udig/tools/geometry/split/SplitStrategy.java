/* Stand-in for the uDig platform (not the real library): splits polygons with a line (JTS noding and polygonizing). */
package org.locationtech.udig.tools.geometry.split;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.polygonize.Polygonizer;

public class SplitStrategy {

	private final LineString splitLine;

	public SplitStrategy(LineString splitLine) {
		this.splitLine = splitLine;
	}

	/**
	 * Splits every polygon of the geometry by the line. A polygon the line does not cut through comes back whole.
	 *
	 * @return the resulting polygons
	 */
	public List<Geometry> split(Geometry geometry) {
		List<Geometry> result = new ArrayList<>();
		for (int i = 0; i < geometry.getNumGeometries(); i++) {
			Geometry part = geometry.getGeometryN(i);
			if (part instanceof Polygon)
				result.addAll(splitPolygon((Polygon) part));
			else if (!part.isEmpty())
				result.add(part);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private List<Geometry> splitPolygon(Polygon polygon) {
		List<Geometry> parts = new ArrayList<>();
		if (!splitLine.intersects(polygon)) {
			parts.add(polygon);
			return parts;
		}
		// node the boundary with the line, polygonize and keep the faces lying inside the polygon
		Geometry noded = polygon.getBoundary().union(splitLine);
		Polygonizer polygonizer = new Polygonizer();
		polygonizer.add(noded);
		for (Polygon face : (Collection<Polygon>) polygonizer.getPolygons()) {
			if (polygon.contains(face.getInteriorPoint()))
				parts.add(face);
		}
		if (parts.isEmpty())
			parts.add(polygon);
		return parts;
	}
}
