/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a value computed from an object (feature). */
package org.opengis.filter.expression;

public interface Expression {

	Object evaluate(Object object);
}
