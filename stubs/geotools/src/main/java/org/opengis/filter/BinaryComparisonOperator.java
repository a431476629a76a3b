/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): compares two expressions. */
package org.opengis.filter;

import org.opengis.filter.expression.Expression;

public interface BinaryComparisonOperator extends Filter {

	Expression getExpression1();

	Expression getExpression2();
}
