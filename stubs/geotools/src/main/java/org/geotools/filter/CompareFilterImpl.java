/* Stand-in for GeoTools (not the real library): comparison of two expressions; the subclasses name the operator. */
package org.geotools.filter;

import org.opengis.filter.BinaryComparisonOperator;
import org.opengis.filter.expression.Expression;

public abstract class CompareFilterImpl extends FilterImpl implements BinaryComparisonOperator {

	protected final Expression expression1;
	protected final Expression expression2;
	protected final boolean matchCase;

	protected CompareFilterImpl(Expression expression1, Expression expression2, boolean matchCase) {
		this.expression1 = expression1;
		this.expression2 = expression2;
		this.matchCase = matchCase;
	}

	@Override
	public Expression getExpression1() {
		return expression1;
	}

	@Override
	public Expression getExpression2() {
		return expression2;
	}

	/** The CQL operator. */
	public abstract String getOperator();

	protected abstract boolean accept(int comparison);

	@Override
	public boolean evaluate(Object object) {
		Integer comparison = FilterSupport.compare(expression1.evaluate(object), expression2.evaluate(object), matchCase);
		return comparison != null && accept(comparison);
	}
}
