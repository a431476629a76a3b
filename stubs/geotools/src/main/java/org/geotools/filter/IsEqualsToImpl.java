/* Stand-in for GeoTools (not the real library): equality comparison. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsEqualTo;
import org.opengis.filter.expression.Expression;

public class IsEqualsToImpl extends CompareFilterImpl implements PropertyIsEqualTo {

	public IsEqualsToImpl(Expression expression1, Expression expression2, boolean matchCase) {
		super(expression1, expression2, matchCase);
	}

	@Override
	public String getOperator() {
		return "=";
	}

	@Override
	protected boolean accept(int comparison) {
		return comparison == 0;
	}
}
