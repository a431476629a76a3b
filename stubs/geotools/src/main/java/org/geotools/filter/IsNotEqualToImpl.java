/* Stand-in for GeoTools (not the real library): inequality comparison. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsNotEqualTo;
import org.opengis.filter.expression.Expression;

public class IsNotEqualToImpl extends CompareFilterImpl implements PropertyIsNotEqualTo {

	public IsNotEqualToImpl(Expression expression1, Expression expression2, boolean matchCase) {
		super(expression1, expression2, matchCase);
	}

	@Override
	public String getOperator() {
		return "<>";
	}

	@Override
	protected boolean accept(int comparison) {
		return comparison != 0;
	}
}
