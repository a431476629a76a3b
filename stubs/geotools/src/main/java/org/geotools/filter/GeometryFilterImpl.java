/* Stand-in for GeoTools (not the real library): base of the spatial filters: both expressions evaluated to JTS geometries. */
package org.geotools.filter;

import org.locationtech.jts.geom.Geometry;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.spatial.BinarySpatialOperator;

public abstract class GeometryFilterImpl extends FilterImpl implements BinarySpatialOperator {

	protected final Expression expression1;
	protected final Expression expression2;

	protected GeometryFilterImpl(Expression expression1, Expression expression2) {
		this.expression1 = expression1;
		this.expression2 = expression2;
	}

	@Override
	public Expression getExpression1() {
		return expression1;
	}

	@Override
	public Expression getExpression2() {
		return expression2;
	}

	/** The CQL operator name. */
	public abstract String getOperator();

	protected abstract boolean evaluate(Geometry left, Geometry right);

	@Override
	public boolean evaluate(Object object) {
		Geometry left = FilterSupport.geometry(expression1.evaluate(object));
		Geometry right = FilterSupport.geometry(expression2.evaluate(object));
		return left != null && right != null && !left.isEmpty() && !right.isEmpty() && evaluate(left, right);
	}
}
