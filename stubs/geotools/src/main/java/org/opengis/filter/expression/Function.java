/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a named function of expressions. */
package org.opengis.filter.expression;

import java.util.List;

public interface Function extends Expression {

	String getName();

	List<Expression> getParameters();
}
