/* Stand-in for GeoTools (not the real library): less-or-equal comparison. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsLessThanOrEqualTo;
import org.opengis.filter.expression.Expression;

public class IsLessThenOrEqualToImpl extends CompareFilterImpl implements PropertyIsLessThanOrEqualTo {

	public IsLessThenOrEqualToImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2, true);
	}

	@Override
	public String getOperator() {
		return "<=";
	}

	@Override
	protected boolean accept(int comparison) {
		return comparison <= 0;
	}
}
