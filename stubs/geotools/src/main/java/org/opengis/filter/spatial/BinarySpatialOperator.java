/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): spatial relation between two geometry expressions. */
package org.opengis.filter.spatial;

import org.opengis.filter.Filter;
import org.opengis.filter.expression.Expression;

public interface BinarySpatialOperator extends Filter {

	Expression getExpression1();

	Expression getExpression2();
}
