/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a constant value. */
package org.opengis.filter.expression;

public interface Literal extends Expression {

	Object getValue();
}
