/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): pattern match on a string value. */
package org.opengis.filter;

import org.opengis.filter.expression.Expression;

public interface PropertyIsLike extends Filter {

	Expression getExpression();

	String getLiteral();

	String getWildCard();

	String getSingleChar();

	boolean isMatchingCase();
}
