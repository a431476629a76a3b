/* Stand-in for GeoTools (not the real library): the geometries intersect. */
package org.geotools.filter;

import org.locationtech.jts.geom.Geometry;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.spatial.Intersects;

public class IntersectsImpl extends GeometryFilterImpl implements Intersects {

	public IntersectsImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2);
	}

	@Override
	public String getOperator() {
		return "INTERSECTS";
	}

	@Override
	protected boolean evaluate(Geometry left, Geometry right) {
		return left.intersects(right);
	}
}
