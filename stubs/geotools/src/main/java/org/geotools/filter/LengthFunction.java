/* Stand-in for GeoTools (not the real library): the length of a string value (CQL "strLength"/"length"). */
package org.geotools.filter;

import org.opengis.filter.expression.Expression;

public class LengthFunction implements Expression {

	private final Expression parameter;

	public LengthFunction(Expression parameter) {
		this.parameter = parameter;
	}

	@Override
	public Object evaluate(Object object) {
		Object value = parameter.evaluate(object);
		return value == null ? null : Integer.valueOf(value.toString().length());
	}

	@Override
	public String toString() {
		return "length(" + parameter + ")";
	}
}
