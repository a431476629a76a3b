/* Stand-in for GeoTools (not the real library): the first geometry lies within the second. */
package org.geotools.filter;

import org.locationtech.jts.geom.Geometry;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.spatial.Within;

public class WithinImpl extends GeometryFilterImpl implements Within {

	public WithinImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2);
	}

	@Override
	public String getOperator() {
		return "WITHIN";
	}

	@Override
	protected boolean evaluate(Geometry left, Geometry right) {
		return left.within(right);
	}
}
