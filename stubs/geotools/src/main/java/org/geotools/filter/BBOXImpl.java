/* Stand-in for GeoTools (not the real library): the geometry's envelope intersects a box. */
package org.geotools.filter;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.spatial.BBOX;
import org.opengis.geometry.BoundingBox;

public class BBOXImpl extends GeometryFilterImpl implements BBOX {

	private final ReferencedEnvelope bounds;

	public BBOXImpl(Expression geometry, ReferencedEnvelope bounds) {
		super(geometry, new LiteralExpressionImpl(bounds));
		this.bounds = bounds;
	}

	@Override
	public BoundingBox getBounds() {
		return bounds;
	}

	@Override
	public String getOperator() {
		return "BBOX";
	}

	@Override
	protected boolean evaluate(Geometry left, Geometry right) {
		return left.getEnvelopeInternal().intersects(bounds);
	}
}
