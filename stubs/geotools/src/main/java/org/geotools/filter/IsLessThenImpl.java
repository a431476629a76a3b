/* Stand-in for GeoTools (not the real library): less-than comparison. */
package org.geotools.filter;

import org.opengis.filter.PropertyIsLessThan;
import org.opengis.filter.expression.Expression;

public class IsLessThenImpl extends CompareFilterImpl implements PropertyIsLessThan {

	public IsLessThenImpl(Expression expression1, Expression expression2) {
		super(expression1, expression2, true);
	}

	@Override
	public String getOperator() {
		return "<";
	}

	@Override
	protected boolean accept(int comparison) {
		return comparison < 0;
	}
}
