/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): tests a value for null. */
package org.opengis.filter;

import org.opengis.filter.expression.Expression;

public interface PropertyIsNull extends Filter {

	Expression getExpression();
}
