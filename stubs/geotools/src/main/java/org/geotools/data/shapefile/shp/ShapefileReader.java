/* Stand-in for GeoTools (not the real library): reads the geometries of a .shp file record by record (polygons as MultiPolygon with shells clockwise and holes counter-clockwise, lines as MultiLineString). */
package org.geotools.data.shapefile.shp;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.shapefile.files.ShpFileType;
import org.geotools.data.shapefile.files.ShpFiles;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ShapefileReader implements AutoCloseable {

	/** One record: its geometry. */
	public final class Record {
		private final Geometry shape;

		Record(Geometry shape) {
			this.shape = shape;
		}

		/** The geometry; null for a null shape. */
		public Object shape() {
			return shape;
		}
	}

	private final ShapefileHeader header;
	private final GeometryFactory geometryFactory;
	private final ByteBuffer buffer;
	private final boolean strict;

	public ShapefileReader(ShpFiles shapefileFiles, boolean strict, boolean useMemoryMapped, GeometryFactory gf)
			throws IOException {
		this.strict = strict;
		this.geometryFactory = gf;
		if (!shapefileFiles.exists(ShpFileType.SHP)) {
			throw new FileNotFoundException(shapefileFiles.get(ShpFileType.SHP));
		}
		// The useMemoryMapped flag is ignored and the whole .shp is read into a byte array, where
		// GeoTools maps the file or streams it through a channel.
		byte[] content;
		try (RandomAccessFile file = new RandomAccessFile(shapefileFiles.getFile(ShpFileType.SHP), "r")) {
			content = new byte[(int) file.length()];
			file.readFully(content);
		}
		buffer = ByteBuffer.wrap(content);
		header = ShapefileHeader.read(buffer, strict);
		buffer.position(100);
	}

	public ShapefileHeader getHeader() {
		return header;
	}

	public boolean hasNext() {
		return buffer.remaining() >= 8;
	}

	public Record nextRecord() throws IOException {
		buffer.order(ByteOrder.BIG_ENDIAN);
		int number = buffer.getInt();
		int length = buffer.getInt() * 2;
		if (length < 4 || length > buffer.remaining()) {
			throw new IOException("Broken shapefile record " + number);
		}
		int end = buffer.position() + length;
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		ShapeType type = ShapeType.forID(buffer.getInt());
		Geometry shape;
		if (type == ShapeType.NULL) {
			shape = null;
		} else if (type.isPointType()) {
			// Only x and y are read for every point type, so the Z and M values that GeoTools
			// reads for Z and M types are skipped.
			shape = geometryFactory.createPoint(new Coordinate(buffer.getDouble(), buffer.getDouble()));
		} else if (type.isMultiPointType()) {
			buffer.position(buffer.position() + 32);
			int numPoints = buffer.getInt();
			Point[] points = new Point[numPoints];
			for (int i = 0; i < numPoints; i++) {
				points[i] = geometryFactory.createPoint(new Coordinate(buffer.getDouble(), buffer.getDouble()));
			}
			shape = geometryFactory.createMultiPoint(points);
		} else if (type.isLineType() || type.isPolygonType()) {
			buffer.position(buffer.position() + 32);
			int numParts = buffer.getInt();
			int numPoints = buffer.getInt();
			int[] parts = new int[numParts + 1];
			for (int i = 0; i < numParts; i++) {
				parts[i] = buffer.getInt();
			}
			parts[numParts] = numPoints;
			List<Coordinate[]> rings = new ArrayList<>();
			for (int p = 0; p < numParts; p++) {
				Coordinate[] coordinates = new Coordinate[parts[p + 1] - parts[p]];
				for (int i = 0; i < coordinates.length; i++) {
					coordinates[i] = new Coordinate(buffer.getDouble(), buffer.getDouble());
				}
				rings.add(coordinates);
			}
			shape = type.isLineType() ? lines(rings) : polygons(rings);
		} else {
			if (strict) {
				throw new IOException("Unsupported shape type " + type + " in record " + number);
			}
			shape = null;
		}
		buffer.position(end);
		return new Record(shape);
	}

	private Geometry lines(List<Coordinate[]> parts) {
		List<LineString> lines = new ArrayList<>();
		for (Coordinate[] part : parts) {
			if (part.length == 1) {
				part = new Coordinate[] { part[0], part[0] };
			}
			if (part.length >= 2) {
				lines.add(geometryFactory.createLineString(part));
			}
		}
		return geometryFactory.createMultiLineString(lines.toArray(new LineString[0]));
	}

	/** Clockwise rings are shells, the others holes of the shell that contains them. */
	private Geometry polygons(List<Coordinate[]> parts) {
		List<LinearRing> shells = new ArrayList<>();
		List<LinearRing> holes = new ArrayList<>();
		for (Coordinate[] part : parts) {
			if (part.length < 3) {
				continue;
			}
			if (!part[0].equals2D(part[part.length - 1])) {
				Coordinate[] closed = new Coordinate[part.length + 1];
				System.arraycopy(part, 0, closed, 0, part.length);
				closed[part.length] = new Coordinate(part[0]);
				part = closed;
			}
			if (part.length < 4) {
				continue;
			}
			LinearRing ring = geometryFactory.createLinearRing(part);
			if (Orientation.isCCW(part)) {
				holes.add(ring);
			} else {
				shells.add(ring);
			}
		}
		if (shells.isEmpty() && !holes.isEmpty()) {
			// rings written the other way round: take them as shells
			shells.addAll(holes);
			holes.clear();
		}
		List<List<LinearRing>> holesOfShell = new ArrayList<>();
		List<Polygon> shellPolygons = new ArrayList<>();
		for (LinearRing shell : shells) {
			holesOfShell.add(new ArrayList<>());
			shellPolygons.add(geometryFactory.createPolygon(shell));
		}
		for (LinearRing hole : holes) {
			int best = -1;
			for (int i = 0; i < shells.size(); i++) {
				if (shells.get(i).getEnvelopeInternal().covers(hole.getEnvelopeInternal())
						&& shellPolygons.get(i).covers(hole.getPointN(0))
						&& (best < 0 || shells.get(best).getEnvelopeInternal().covers(shells.get(i).getEnvelopeInternal()))) {
					best = i;
				}
			}
			if (best >= 0) {
				holesOfShell.get(best).add(hole);
			} else {
				// a hole without shell is kept as a polygon of its own
				shells.add(hole);
				holesOfShell.add(new ArrayList<>());
				shellPolygons.add(geometryFactory.createPolygon(hole));
			}
		}
		Polygon[] polygons = new Polygon[shells.size()];
		for (int i = 0; i < polygons.length; i++) {
			polygons[i] = geometryFactory.createPolygon(shells.get(i), holesOfShell.get(i).toArray(new LinearRing[0]));
		}
		return geometryFactory.createMultiPolygon(polygons);
	}

	@Override
	public void close() throws IOException {
		// the file was read completely when the reader was opened
	}
}
