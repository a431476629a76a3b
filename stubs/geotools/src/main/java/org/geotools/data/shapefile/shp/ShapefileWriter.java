/* Stand-in for GeoTools (not the real library): writes geometries as a .shp file and its .shx index (2D; polygon shells clockwise, holes counter-clockwise). */
package org.geotools.data.shapefile.shp;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public final class ShapefileWriter {

	private ShapefileWriter() {
	}

	/**
	 * The whole .shp and .shx are built in memory and written in one static call, where the
	 * GeoTools ShapefileWriter is an object over open channels that writes the headers and then
	 * each geometry.
	 */
	public static void write(File shp, File shx, ShapeType type, List<Geometry> geometries) throws IOException {
		List<byte[]> records = new ArrayList<>();
		Envelope bounds = new Envelope();
		for (Geometry geometry : geometries) {
			records.add(content(type, geometry));
			if (geometry != null && !geometry.isEmpty()) {
				bounds.expandToInclude(geometry.getEnvelopeInternal());
			}
		}
		int shpLength = 100;
		for (byte[] record : records) {
			shpLength += 8 + record.length;
		}
		ByteBuffer shpBuffer = ByteBuffer.allocate(shpLength);
		ByteBuffer shxBuffer = ByteBuffer.allocate(100 + 8 * records.size());
		ShapefileHeader.write(shpBuffer, shpLength, type, bounds);
		ShapefileHeader.write(shxBuffer, shxBuffer.capacity(), type, bounds);
		shpBuffer.position(100);
		shxBuffer.position(100);
		shpBuffer.order(ByteOrder.BIG_ENDIAN);
		shxBuffer.order(ByteOrder.BIG_ENDIAN);
		int number = 1;
		for (byte[] record : records) {
			shxBuffer.putInt(shpBuffer.position() / 2);
			shxBuffer.putInt(record.length / 2);
			shpBuffer.putInt(number++);
			shpBuffer.putInt(record.length / 2);
			shpBuffer.put(record);
		}
		Files.write(shp.toPath(), shpBuffer.array());
		Files.write(shx.toPath(), shxBuffer.array());
	}

	private static byte[] content(ShapeType type, Geometry geometry) {
		if (geometry == null || geometry.isEmpty()) {
			ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
			buffer.putInt(ShapeType.NULL.id);
			return buffer.array();
		}
		if (type == ShapeType.POINT) {
			Coordinate c = geometry.getCoordinate();
			ByteBuffer buffer = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
			buffer.putInt(type.id).putDouble(c.x).putDouble(c.y);
			return buffer.array();
		}
		if (type == ShapeType.MULTIPOINT) {
			Coordinate[] points = geometry.getCoordinates();
			ByteBuffer buffer = ByteBuffer.allocate(40 + 16 * points.length).order(ByteOrder.LITTLE_ENDIAN);
			buffer.putInt(type.id);
			putBounds(buffer, geometry.getEnvelopeInternal());
			buffer.putInt(points.length);
			for (Coordinate c : points) {
				buffer.putDouble(c.x).putDouble(c.y);
			}
			return buffer.array();
		}
		List<Coordinate[]> parts = new ArrayList<>();
		for (int i = 0; i < geometry.getNumGeometries(); i++) {
			Geometry part = geometry.getGeometryN(i);
			if (part instanceof Polygon && type == ShapeType.POLYGON) {
				Polygon polygon = (Polygon) part;
				parts.add(oriented(polygon.getExteriorRing().getCoordinates(), false));
				for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
					parts.add(oriented(polygon.getInteriorRingN(h).getCoordinates(), true));
				}
			} else if (part instanceof Polygon) {
				Polygon polygon = (Polygon) part;
				parts.add(polygon.getExteriorRing().getCoordinates());
				for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
					parts.add(polygon.getInteriorRingN(h).getCoordinates());
				}
			} else if (part instanceof LineString || part instanceof Point) {
				parts.add(part.getCoordinates());
			}
		}
		int numPoints = 0;
		for (Coordinate[] part : parts) {
			numPoints += part.length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(44 + 4 * parts.size() + 16 * numPoints).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(type.id);
		putBounds(buffer, geometry.getEnvelopeInternal());
		buffer.putInt(parts.size());
		buffer.putInt(numPoints);
		int start = 0;
		for (Coordinate[] part : parts) {
			buffer.putInt(start);
			start += part.length;
		}
		for (Coordinate[] part : parts) {
			for (Coordinate c : part) {
				buffer.putDouble(c.x).putDouble(c.y);
			}
		}
		return buffer.array();
	}

	private static Coordinate[] oriented(Coordinate[] ring, boolean counterClockwise) {
		if (ring.length >= 4 && Orientation.isCCW(ring) != counterClockwise) {
			Coordinate[] reversed = new Coordinate[ring.length];
			for (int i = 0; i < ring.length; i++) {
				reversed[i] = ring[ring.length - 1 - i];
			}
			return reversed;
		}
		return ring;
	}

	private static void putBounds(ByteBuffer buffer, Envelope envelope) {
		buffer.putDouble(envelope.getMinX()).putDouble(envelope.getMinY()).putDouble(envelope.getMaxX())
				.putDouble(envelope.getMaxY());
	}
}
