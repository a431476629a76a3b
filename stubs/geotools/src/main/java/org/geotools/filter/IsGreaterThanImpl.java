/* Stand-in for GeoTools (not the real library): greater-than comparison. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsGreaterThan;
import org.opengis.filter.expression.Expression;

public class IsGreaterThanImpl extends CompareFilterImpl implements PropertyIsGreaterThan {

	public IsGreaterThanImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2, true);
	}

	@Override
	public String getOperator() {
		return ">";
	}

	@Override
	protected boolean accept(int comparison) {
		return comparison > 0;
	}
}
