/* Stand-in for GeoTools (not the real library): a JTS envelope that knows its CRS. */
package org.geotools.geometry.jts;

import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.opengis.geometry.BoundingBox;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class ReferencedEnvelope extends Envelope implements BoundingBox {

	private static final long serialVersionUID = 1L;

	private CoordinateReferenceSystem crs;

	public ReferencedEnvelope() {
		super();
	}

	public ReferencedEnvelope(CoordinateReferenceSystem crs) {
		super();
		this.crs = crs;
	}

	public ReferencedEnvelope(double x1, double x2, double y1, double y2, CoordinateReferenceSystem crs) {
		super(x1, x2, y1, y2);
		this.crs = crs;
	}

	public ReferencedEnvelope(Envelope envelope, CoordinateReferenceSystem crs) {
		super(envelope);
		this.crs = crs;
	}

	public ReferencedEnvelope(ReferencedEnvelope envelope) {
		super(envelope);
		this.crs = envelope.getCoordinateReferenceSystem();
	}

	public ReferencedEnvelope(BoundingBox bbox) {
		this(bbox.getMinX(), bbox.getMaxX(), bbox.getMinY(), bbox.getMaxY(), bbox.getCoordinateReferenceSystem());
		if (bbox.isEmpty()) {
			setToNull();
		}
	}

	public static ReferencedEnvelope reference(BoundingBox bbox) {
		if (bbox == null) {
			return null;
		}
		if (bbox instanceof ReferencedEnvelope) {
			return (ReferencedEnvelope) bbox;
		}
		return new ReferencedEnvelope(bbox);
	}

	public static ReferencedEnvelope reference(Envelope envelope) {
		if (envelope == null) {
			return null;
		}
		if (envelope instanceof ReferencedEnvelope) {
			return (ReferencedEnvelope) envelope;
		}
		return new ReferencedEnvelope(envelope, null);
	}

	public static ReferencedEnvelope create(Envelope envelope, CoordinateReferenceSystem crs) {
		return new ReferencedEnvelope(envelope, crs);
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}

	@Override
	public boolean isEmpty() {
		return isNull();
	}

	public double getMedian(int dimension) {
		return dimension == 0 ? (getMinX() + getMaxX()) / 2 : (getMinY() + getMaxY()) / 2;
	}

	public double getSpan(int dimension) {
		return dimension == 0 ? getWidth() : getHeight();
	}

	public void include(double x, double y) {
		expandToInclude(x, y);
	}

	public void include(BoundingBox bbox) {
		if (!bbox.isEmpty()) {
			expandToInclude(bbox.getMinX(), bbox.getMinY());
			expandToInclude(bbox.getMaxX(), bbox.getMaxY());
		}
	}

	/**
	 * The envelope in another CRS: the transformed corners and edge points are enclosed.
	 */
	public ReferencedEnvelope transform(CoordinateReferenceSystem targetCRS, boolean lenient)
			throws TransformException, FactoryException {
		if (crs == null || targetCRS == null || CRS.equalsIgnoreMetadata(crs, targetCRS) || isNull()) {
			return new ReferencedEnvelope(this, targetCRS);
		}
		MathTransform transform = CRS.findMathTransform(crs, targetCRS, lenient);
		ReferencedEnvelope result = new ReferencedEnvelope(targetCRS);
		int steps = 8;
		for (int i = 0; i <= steps; i++) {
			double fx = getMinX() + getWidth() * i / steps;
			double fy = getMinY() + getHeight() * i / steps;
			double[] pts = { fx, getMinY(), fx, getMaxY(), getMinX(), fy, getMaxX(), fy };
			transform.transform(pts, 0, pts, 0, 4);
			for (int k = 0; k < 8; k += 2) {
				result.expandToInclude(pts[k], pts[k + 1]);
			}
		}
		return result;
	}

	public Coordinate getCenter() {
		return centre();
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return "ReferencedEnvelope[" + getMinX() + " : " + getMaxX() + ", " + getMinY() + " : " + getMaxY() + "]";
	}
}
