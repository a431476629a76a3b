/* Stand-in for GeoTools (not the real library): a JTS envelope that knows its CRS. */
package org.geotools.geometry.jts;

import org.locationtech.jts.geom.Envelope;
import org.opengis.geometry.BoundingBox;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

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

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}

	@Override
	public boolean isEmpty() {
		return isNull();
	}

	@Override
	public boolean equals(Object other) {
		// The CRS is not compared here, unlike GeoTools, whose ReferencedEnvelope equality also
		// requires matching CRSs.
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
