/* Stand-in for GeoTools (not the real library): greater-or-equal comparison. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsGreaterThanOrEqualTo;
import org.opengis.filter.expression.Expression;

public class IsGreaterThanOrEqualToImpl extends CompareFilterImpl implements PropertyIsGreaterThanOrEqualTo {

	public IsGreaterThanOrEqualToImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2, true);
	}

	@Override
	public String getOperator() {
		return ">=";
	}

	@Override
	protected boolean accept(int comparison) {
		return comparison >= 0;
	}
}
