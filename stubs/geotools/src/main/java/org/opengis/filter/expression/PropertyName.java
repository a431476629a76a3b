/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the value of a feature attribute. */
package org.opengis.filter.expression;

public interface PropertyName extends Expression {

	String getPropertyName();
}
