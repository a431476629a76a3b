/* Stand-in for GeoTools (not the real library): the first geometry contains the second. */
package org.geotools.filter;

import org.locationtech.jts.geom.Geometry;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.spatial.Contains;

public class ContainsImpl extends GeometryFilterImpl implements Contains {

	public ContainsImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2);
	}

	@Override
	public String getOperator() {
		return "CONTAINS";
	}

	@Override
	protected boolean evaluate(Geometry left, Geometry right) {
		return left.contains(right);
	}
}
