/* Stand-in for GeoTools (not the real library): the 100-byte header of a .shp or .shx file. */
package org.geotools.data.shapefile.shp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.locationtech.jts.geom.Envelope;

public class ShapefileHeader {

	public static final int MAGIC = 9994;
	public static final int VERSION = 1000;

	/**
	 * Only the shape type is kept, where the GeoTools header also exposes the file length and the
	 * bounds.
	 */
	private final ShapeType shapeType;

	public ShapefileHeader(ShapeType shapeType) {
		this.shapeType = shapeType;
	}

	/** Reads and checks the header; a NULL or unknown shape type is refused. */
	static ShapefileHeader read(ByteBuffer buffer, boolean strict) throws IOException {
		if (buffer.limit() < 100) {
			throw new IOException("File too short for a shapefile header");
		}
		buffer.order(ByteOrder.BIG_ENDIAN);
		int magic = buffer.getInt(0);
		if (magic != MAGIC) {
			throw new IOException("Wrong magic number, expected " + MAGIC + ", got " + magic);
		}
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		int version = buffer.getInt(28);
		if (version != VERSION && strict) {
			throw new IOException("Wrong version, expected " + VERSION + ", got " + version);
		}
		int typeId = buffer.getInt(32);
		ShapeType type = ShapeType.forID(typeId);
		if (type == ShapeType.NULL || type == ShapeType.UNDEFINED) {
			throw new IOException("Unsupported shape type " + typeId + " in shapefile header");
		}
		return new ShapefileHeader(type);
	}

	static void write(ByteBuffer buffer, int fileLengthInBytes, ShapeType type, Envelope bounds) {
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(0, MAGIC);
		buffer.putInt(24, fileLengthInBytes / 2);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(28, VERSION);
		buffer.putInt(32, type.id);
		boolean empty = bounds == null || bounds.isNull();
		buffer.putDouble(36, empty ? 0 : bounds.getMinX());
		buffer.putDouble(44, empty ? 0 : bounds.getMinY());
		buffer.putDouble(52, empty ? 0 : bounds.getMaxX());
		buffer.putDouble(60, empty ? 0 : bounds.getMaxY());
	}

	public ShapeType getShapeType() {
		return shapeType;
	}
}
