/* Stand-in for GeoTools (not the real library): CRS look-up by EPSG code from a small table of the codes the program uses, .prj WKT recognition, and the longitude/latitude of their points (inverse Transverse Mercator) for distances. */
package org.geotools.referencing;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geotools.referencing.crs.EpsgCRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.operation.TransformException;

public final class CRS {

	private static final Map<Integer, Object[]> TABLE = new LinkedHashMap<>();

	private static final String WGS84_GEOG = geogcs("WGS 84", "World Geodetic System 1984", "WGS 84", "6378137.0", "298.257223563", 6326, 4326);
	private static final String ETRS89_GEOG = geogcs("ETRS89", "European Terrestrial Reference System 1989", "GRS 1980", "6378137.0", "298.257222101", 6258, 4258);
	private static final String DHDN_GEOG = geogcs("DHDN", "Deutsches Hauptdreiecksnetz", "Bessel 1841", "6377397.155", "299.1528128", 6314, 4314);

	static {
		// code -> name, WKT, geographic, first axis north, TM parameters
		TABLE.put(4326, new Object[] { "WGS 84", geographic(WGS84_GEOG, 4326), true, true, null });
		TABLE.put(4258, new Object[] { "ETRS89", geographic(ETRS89_GEOG, 4258), true, true, null });
		TABLE.put(25832, tm("ETRS89 / UTM zone 32N", ETRS89_GEOG, 9, 0.9996, 500000, 6378137.0, 298.257222101, false, 25832));
		TABLE.put(25833, tm("ETRS89 / UTM zone 33N", ETRS89_GEOG, 15, 0.9996, 500000, 6378137.0, 298.257222101, false, 25833));
		TABLE.put(32632, tm("WGS 84 / UTM zone 32N", WGS84_GEOG, 9, 0.9996, 500000, 6378137.0, 298.257223563, false, 32632));
		TABLE.put(31466, tm("DHDN / 3-degree Gauss-Kruger zone 2", DHDN_GEOG, 6, 1.0, 2500000, 6377397.155, 299.1528128, true, 31466));
		TABLE.put(31467, tm("DHDN / 3-degree Gauss-Kruger zone 3", DHDN_GEOG, 9, 1.0, 3500000, 6377397.155, 299.1528128, true, 31467));
		TABLE.put(3857, new Object[] { "WGS 84 / Pseudo-Mercator",
				"PROJCS[\"WGS 84 / Pseudo-Mercator\", " + WGS84_GEOG
						+ ", PROJECTION[\"Popular Visualisation Pseudo Mercator\"], PARAMETER[\"central_meridian\", 0.0], PARAMETER[\"false_easting\", 0.0], PARAMETER[\"false_northing\", 0.0], UNIT[\"m\", 1.0], AXIS[\"Easting\", EAST], AXIS[\"Northing\", NORTH], AUTHORITY[\"EPSG\",\"3857\"]]",
				false, false, null });
	}

	private CRS() {
	}

	private static String geogcs(String name, String datum, String spheroid, String a, String invf, int datumCode, int code) {
		return "GEOGCS[\"" + name + "\", DATUM[\"" + datum + "\", SPHEROID[\"" + spheroid + "\", " + a + ", " + invf
				+ "], AUTHORITY[\"EPSG\",\"" + datumCode + "\"]], PRIMEM[\"Greenwich\", 0.0], UNIT[\"degree\", 0.017453292519943295], AXIS[\"Geodetic longitude\", EAST], AXIS[\"Geodetic latitude\", NORTH], AUTHORITY[\"EPSG\",\""
				+ code + "\"]]";
	}

	private static String geographic(String geogcs, int code) {
		// the decoded geographic CRS keeps the EPSG axis order: latitude first
		return geogcs.replace("AXIS[\"Geodetic longitude\", EAST], AXIS[\"Geodetic latitude\", NORTH]",
				"AXIS[\"Geodetic latitude\", NORTH], AXIS[\"Geodetic longitude\", EAST]");
	}

	private static Object[] tm(String name, String geogcs, double lon0, double k0, double falseEasting, double a,
			double invf, boolean northFirst, int code) {
		String axes = northFirst ? "AXIS[\"Northing\", NORTH], AXIS[\"Easting\", EAST]"
				: "AXIS[\"Easting\", EAST], AXIS[\"Northing\", NORTH]";
		String wkt = "PROJCS[\"" + name + "\", " + geogcs
				+ ", PROJECTION[\"Transverse_Mercator\"], PARAMETER[\"central_meridian\", " + lon0
				+ "], PARAMETER[\"latitude_of_origin\", 0.0], PARAMETER[\"scale_factor\", " + k0
				+ "], PARAMETER[\"false_easting\", " + falseEasting + "], PARAMETER[\"false_northing\", 0.0], UNIT[\"m\", 1.0], "
				+ axes + ", AUTHORITY[\"EPSG\",\"" + code + "\"]]";
		return new Object[] { name, wkt, false, northFirst, new double[] { lon0, k0, falseEasting, 0, a, invf } };
	}

	/**
	 * Decodes "EPSG:nnnn" (also "urn:ogc:def:crs:EPSG::nnnn" or a plain number) from the table.
	 */
	public static CoordinateReferenceSystem decode(String code) throws FactoryException {
		return decode(code, false);
	}

	/**
	 * Only the codes in TABLE are known, and the code is whatever digits end the string, so
	 * "foo:4326" also gives WGS 84; GeoTools looks codes up in its EPSG database and rejects an
	 * unknown authority.
	 */
	public static CoordinateReferenceSystem decode(String code, boolean longitudeFirst) throws FactoryException {
		if (code == null) {
			throw new NoSuchAuthorityCodeException("No code given");
		}
		Matcher m = Pattern.compile("(\\d+)\\s*$").matcher(code.trim());
		if (!m.find()) {
			throw new NoSuchAuthorityCodeException("No EPSG code in " + code);
		}
		Integer epsg = Integer.valueOf(m.group(1));
		Object[] entry = TABLE.get(epsg);
		if (entry == null) {
			throw new NoSuchAuthorityCodeException("EPSG code not known to this installation: " + code);
		}
		boolean geographic = (Boolean) entry[2];
		boolean northFirst = (Boolean) entry[3] && !longitudeFirst;
		String wkt = (String) entry[1];
		if (geographic && !northFirst) {
			wkt = wkt.replace("AXIS[\"Geodetic latitude\", NORTH], AXIS[\"Geodetic longitude\", EAST]",
					"AXIS[\"Geodetic longitude\", EAST], AXIS[\"Geodetic latitude\", NORTH]");
		}
		AxisDirection[] axes = northFirst ? new AxisDirection[] { AxisDirection.NORTH, AxisDirection.EAST }
				: new AxisDirection[] { AxisDirection.EAST, AxisDirection.NORTH };
		return new EpsgCRS(epsg, (String) entry[0], wkt, geographic, axes, (double[]) entry[4]);
	}

	/**
	 * Reads the WKT of a .prj file. The EPSG authority of the outermost element is used where
	 * present; ESRI-style WKT without authority is recognised by the names of the table's CRSs.
	 */
	public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
		// The WKT is not parsed. A CRS is picked by its trailing EPSG authority or by names in the
		// first 120 characters. Anything else gives a CRS with no code, east-north axes and no
		// transform, whereas GeoTools builds the CRS from the whole WKT.
		String text = wkt.trim();
		Matcher m = Pattern.compile("AUTHORITY\\[\"EPSG\"\\s*,\\s*\"(\\d+)\"\\]\\s*\\]\\s*$").matcher(text);
		if (m.find() && TABLE.containsKey(Integer.valueOf(m.group(1)))) {
			int from = text.startsWith("PROJCS") ? Math.max(0, text.indexOf("PROJECTION[")) : 0;
			int axis = text.indexOf("AXIS[", from);
			boolean northFirst = axis >= 0 && text.indexOf("NORTH", axis) >= 0
					&& text.indexOf("NORTH", axis) < (text.indexOf("EAST", axis) < 0 ? Integer.MAX_VALUE : text.indexOf("EAST", axis));
			return decode(m.group(1), !northFirst);
		}
		String n = text.toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
		String head = n.length() > 120 ? n.substring(0, 120) : n;
		if (head.contains("UTM_ZONE_32N")) {
			return decode(head.contains("WGS_84") || head.contains("WGS_1984") ? "EPSG:32632" : "EPSG:25832", true);
		}
		if (head.contains("UTM_ZONE_33N")) {
			return decode("EPSG:25833", true);
		}
		if (head.contains("ZONE_2") && (head.contains("GAUSS") || head.contains("GK"))) {
			return decode("EPSG:31466", true);
		}
		if (head.contains("ZONE_3") && (head.contains("GAUSS") || head.contains("GK"))) {
			return decode("EPSG:31467", true);
		}
		if (head.contains("PSEUDO_MERCATOR") || head.contains("WEB_MERCATOR")) {
			return decode("EPSG:3857", true);
		}
		if (head.startsWith("GEOGCS") && (head.contains("WGS_84") || head.contains("WGS_1984"))) {
			return decode("EPSG:4326", true);
		}
		if (head.startsWith("GEOGCS") && head.contains("ETRS")) {
			return decode("EPSG:4258", true);
		}
		if (!head.startsWith("GEOGCS") && !head.startsWith("PROJCS")) {
			throw new FactoryException("Not a WKT coordinate reference system: " + wkt);
		}
		Matcher name = Pattern.compile("^\\w+\\[\"([^\"]*)\"").matcher(text);
		return new EpsgCRS(null, name.find() ? name.group(1) : "unknown", text, head.startsWith("GEOGCS"),
				new AxisDirection[] { AxisDirection.EAST, AxisDirection.NORTH }, null);
	}

	public static boolean equalsIgnoreMetadata(Object object1, Object object2) {
		// When both sides have codes, only the code and first axis direction are compared;
		// GeoTools compares the whole definitions.
		if (object1 == object2) {
			return true;
		}
		if (object1 instanceof EpsgCRS && object2 instanceof EpsgCRS) {
			EpsgCRS c1 = (EpsgCRS) object1;
			EpsgCRS c2 = (EpsgCRS) object2;
			if (c1.getCode() != null && c2.getCode() != null) {
				return c1.getCode().equals(c2.getCode())
						&& c1.getAxis(0).getDirection() == c2.getAxis(0).getDirection();
			}
		}
		return object1 != null && object1.equals(object2);
	}

	public static Integer lookupEpsgCode(CoordinateReferenceSystem crs, boolean fullScan) {
		// fullScan is ignored and only an EpsgCRS's own code is returned, whereas GeoTools with
		// fullScan searches its database for an equal CRS.
		return crs instanceof EpsgCRS ? ((EpsgCRS) crs).getCode() : null;
	}

	public static String toSRS(CoordinateReferenceSystem crs) {
		Integer code = lookupEpsgCode(crs, false);
		return code != null ? "EPSG:" + code : (crs instanceof EpsgCRS ? ((EpsgCRS) crs).getName() : null);
	}

	private static boolean northFirst(EpsgCRS crs) {
		return crs.getAxis(0).getDirection() == AxisDirection.NORTH;
	}

	/** Longitude and latitude in degrees of a point given in the CRS's axis order. */
	public static double[] toLonLat(EpsgCRS crs, double c0, double c1) {
		// GeoTools' CRS has no such method. Here the inverse Transverse Mercator series is
		// evaluated from the table's parameters, with p[3] as the false northing.
		double x = northFirst(crs) ? c1 : c0;
		double y = northFirst(crs) ? c0 : c1;
		if (crs.isGeographic()) {
			return new double[] { x, y };
		}
		double[] p = crs.getTransverseMercator();
		double a = p[4], f = 1 / p[5], k0 = p[1];
		double e2 = f * (2 - f), ep2 = e2 / (1 - e2);
		double m = (y - p[3]) / k0;
		double mu = m / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
		double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu) + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
		double sin = Math.sin(phi1), cos = Math.cos(phi1), tan = Math.tan(phi1);
		double n1 = a / Math.sqrt(1 - e2 * sin * sin);
		double t1 = tan * tan, c1v = ep2 * cos * cos;
		double r1 = a * (1 - e2) / Math.pow(1 - e2 * sin * sin, 1.5);
		double d = (x - p[2]) / (n1 * k0);
		double lat = phi1 - (n1 * tan / r1) * (d * d / 2 - (5 + 3 * t1 + 10 * c1v - 4 * c1v * c1v - 9 * ep2) * Math.pow(d, 4) / 24
				+ (61 + 90 * t1 + 298 * c1v + 45 * t1 * t1 - 252 * ep2 - 3 * c1v * c1v) * Math.pow(d, 6) / 720);
		double lon = (d - (1 + 2 * t1 + c1v) * Math.pow(d, 3) / 6
				+ (5 - 2 * c1v + 28 * t1 - 3 * c1v * c1v + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos;
		return new double[] { p[0] + Math.toDegrees(lon), Math.toDegrees(lat) };
	}

	public static void checkTransformable(CoordinateReferenceSystem crs) throws TransformException {
		// GeoTools' CRS has no such check; here it passes only for geographic CRSs and those with
		// Transverse Mercator parameters.
		if (!(crs instanceof EpsgCRS) || (!((EpsgCRS) crs).isGeographic() && ((EpsgCRS) crs).getTransverseMercator() == null)) {
			throw new TransformException("Cannot convert to geographic coordinates: " + crs);
		}
	}
}
