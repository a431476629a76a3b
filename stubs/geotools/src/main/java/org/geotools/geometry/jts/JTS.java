/* Stand-in for GeoTools (not the real library): helpers between JTS geometries, envelopes and CRSs. */
package org.geotools.geometry.jts;

import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.EpsgCRS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public final class JTS {

	private static final GeometryFactory FACTORY = new GeometryFactory();

	private JTS() {
	}

	public static Polygon toGeometry(Envelope envelope) {
		return toGeometry(envelope, FACTORY);
	}

	public static Polygon toGeometry(Envelope envelope, GeometryFactory factory) {
		return factory.createPolygon(new Coordinate[] { new Coordinate(envelope.getMinX(), envelope.getMinY()),
				new Coordinate(envelope.getMinX(), envelope.getMaxY()), new Coordinate(envelope.getMaxX(), envelope.getMaxY()),
				new Coordinate(envelope.getMaxX(), envelope.getMinY()), new Coordinate(envelope.getMinX(), envelope.getMinY()) });
	}

	/**
	 * The envelope of the geometry; its CRS is taken from an EPSG SRID where the table knows it.
	 */
	public static ReferencedEnvelope toEnvelope(Geometry geometry) {
		CoordinateReferenceSystem crs = null;
		if (geometry.getUserData() instanceof CoordinateReferenceSystem) {
			crs = (CoordinateReferenceSystem) geometry.getUserData();
		} else if (geometry.getSRID() > 0) {
			try {
				crs = CRS.decode("EPSG:" + geometry.getSRID());
			} catch (Exception e) {
				crs = null;
			}
		}
		return new ReferencedEnvelope(geometry.getEnvelopeInternal(), crs);
	}

	public static Geometry transform(Geometry geometry, MathTransform transform) throws TransformException {
		if (transform.isIdentity()) {
			return geometry.copy();
		}
		Geometry result = geometry.copy();
		final TransformException[] failure = new TransformException[1];
		result.apply(new CoordinateSequenceFilter() {
			@Override
			public void filter(CoordinateSequence seq, int i) {
				double[] pt = { seq.getX(i), seq.getY(i) };
				try {
					transform.transform(pt, 0, pt, 0, 1);
				} catch (TransformException e) {
					failure[0] = e;
				}
				seq.setOrdinate(i, 0, pt[0]);
				seq.setOrdinate(i, 1, pt[1]);
			}

			@Override
			public boolean isDone() {
				return failure[0] != null;
			}

			@Override
			public boolean isGeometryChanged() {
				return true;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		result.geometryChanged();
		return result;
	}

	/**
	 * Great-circle distance in metres between two points of the given CRS (on the GRS 1980
	 * ellipsoid, by Vincenty's inverse formula).
	 */
	public static double orthodromicDistance(Coordinate p1, Coordinate p2, CoordinateReferenceSystem crs)
			throws TransformException {
		CRS.checkTransformable(crs);
		double[] ll1 = CRS.toLonLat((EpsgCRS) crs, p1.x, p1.y);
		double[] ll2 = CRS.toLonLat((EpsgCRS) crs, p2.x, p2.y);
		// These are fixed GRS 1980 constants whatever the CRS's datum, whereas GeoTools measures
		// on the ellipsoid of the given CRS.
		double a = 6378137.0, f = 1 / 298.257222101, b = a * (1 - f);
		double lambdaStart = Math.toRadians(ll2[0] - ll1[0]);
		double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(ll1[1])));
		double u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(ll2[1])));
		double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1), sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
		double lambda = lambdaStart, sinSigma = 0, cosSigma = 0, sigma = 0, cos2Alpha = 0, cos2SigmaM = 0;
		for (int i = 0; i < 200; i++) {
			double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
			sinSigma = Math.sqrt(Math.pow(cosU2 * sinLambda, 2) + Math.pow(cosU1 * sinU2 - sinU1 * cosU2 * cosLambda, 2));
			if (sinSigma == 0) {
				return 0;
			}
			cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
			sigma = Math.atan2(sinSigma, cosSigma);
			double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
			cos2Alpha = 1 - sinAlpha * sinAlpha;
			cos2SigmaM = cos2Alpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cos2Alpha;
			double c = f / 16 * cos2Alpha * (4 + f * (4 - 3 * cos2Alpha));
			double previous = lambda;
			lambda = lambdaStart + (1 - c) * f * sinAlpha
					* (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
			if (Math.abs(lambda - previous) < 1e-12) {
				break;
			}
		}
		double uSq = cos2Alpha * (a * a - b * b) / (b * b);
		double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
		double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
				- bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
		return b * bigA * (sigma - deltaSigma);
	}
}
