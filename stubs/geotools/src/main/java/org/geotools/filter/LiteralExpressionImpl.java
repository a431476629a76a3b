/* Stand-in for GeoTools (not the real library): a constant value. */
package org.geotools.filter;

import org.opengis.filter.expression.Literal;

public class LiteralExpressionImpl implements Literal {

	private final Object value;

	public LiteralExpressionImpl(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Object evaluate(Object object) {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LiteralExpressionImpl && java.util.Objects.equals(value, ((LiteralExpressionImpl) obj).value);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
