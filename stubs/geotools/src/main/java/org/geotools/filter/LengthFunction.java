/* Stand-in for GeoTools (not the real library): the length of a string value (CQL "strLength"/"length"). */
package org.geotools.filter;

import java.util.Collections;
import java.util.List;

import org.opengis.filter.expression.Expression;
import org.opengis.filter.expression.Function;

public class LengthFunction implements Function {

	private final Expression parameter;

	public LengthFunction(Expression parameter) {
		this.parameter = parameter;
	}

	@Override
	public String getName() {
		return "length";
	}

	@Override
	public List<Expression> getParameters() {
		return Collections.singletonList(parameter);
	}

	@Override
	public Object evaluate(Object object) {
		Object value = parameter.evaluate(object);
		return value == null ? null : Integer.valueOf(value.toString().length());
	}

	@Override
	public <T> T evaluate(Object object, Class<T> context) {
		return Converters.convert(evaluate(object), context);
	}

	@Override
	public String toString() {
		return "length(" + parameter + ")";
	}
}
