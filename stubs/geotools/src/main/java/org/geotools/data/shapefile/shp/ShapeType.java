/* Stand-in for GeoTools (not the real library): the shape types of the .shp format. */
package org.geotools.data.shapefile.shp;

public final class ShapeType {

	public static final ShapeType NULL = new ShapeType(0, "Null");
	public static final ShapeType POINT = new ShapeType(1, "Point");
	public static final ShapeType ARC = new ShapeType(3, "Arc");
	public static final ShapeType POLYGON = new ShapeType(5, "Polygon");
	public static final ShapeType MULTIPOINT = new ShapeType(8, "MultiPoint");
	public static final ShapeType POINTZ = new ShapeType(11, "PointZ");
	public static final ShapeType ARCZ = new ShapeType(13, "ArcZ");
	public static final ShapeType POLYGONZ = new ShapeType(15, "PolygonZ");
	public static final ShapeType MULTIPOINTZ = new ShapeType(18, "MultiPointZ");
	public static final ShapeType POINTM = new ShapeType(21, "PointM");
	public static final ShapeType ARCM = new ShapeType(23, "ArcM");
	public static final ShapeType POLYGONM = new ShapeType(25, "PolygonM");
	public static final ShapeType MULTIPOINTM = new ShapeType(28, "MultiPointM");
	public static final ShapeType UNDEFINED = new ShapeType(-1, "Undefined");
	public static final ShapeType UNKNOWN = UNDEFINED;

	private static final ShapeType[] ALL = { NULL, POINT, ARC, POLYGON, MULTIPOINT, POINTZ, ARCZ, POLYGONZ, MULTIPOINTZ,
			POINTM, ARCM, POLYGONM, MULTIPOINTM };

	public final int id;
	public final String name;

	private ShapeType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static ShapeType forID(int id) {
		for (ShapeType type : ALL) {
			if (type.id == id) {
				return type;
			}
		}
		return UNDEFINED;
	}

	public boolean isPointType() {
		return id % 10 == 1;
	}

	public boolean isLineType() {
		return id % 10 == 3;
	}

	public boolean isPolygonType() {
		return id % 10 == 5;
	}

	public boolean isMultiPointType() {
		return id % 10 == 8;
	}

	@Override
	public String toString() {
		return name;
	}
}
