/* Stand-in for GeoTools (not the real library): tests a value for null. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsNull;
import org.opengis.filter.expression.Expression;

public class NullFilterImpl extends FilterImpl implements PropertyIsNull {

	private final Expression expression;

	public NullFilterImpl(Expression expression) {
		this.expression = expression;
	}

	@Override
	public Expression getExpression() {
		return expression;
	}

	@Override
	public boolean evaluate(Object object) {
		return expression.evaluate(object) == null;
	}
}
