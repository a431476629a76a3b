/* Stand-in for GeoTools (not the real library): the value of a feature attribute. */
package org.geotools.filter;

import org.opengis.filter.expression.PropertyName;

public class AttributeExpressionImpl implements PropertyName {

	private final String name;

	public AttributeExpressionImpl(String name) {
		this.name = name;
	}

	@Override
	public String getPropertyName() {
		return name;
	}

	@Override
	public Object evaluate(Object object) {
		// A "." name gives null for a plain value in this stub, while GeoTools returns the value
		// itself.
		return FilterSupport.attribute(object, name);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AttributeExpressionImpl && java.util.Objects.equals(name, ((AttributeExpressionImpl) obj).name);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
