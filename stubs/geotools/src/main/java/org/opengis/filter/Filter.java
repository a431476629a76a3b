/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a predicate on features; INCLUDE and EXCLUDE are the constant filters. */
package org.opengis.filter;

public interface Filter {

	IncludeFilter INCLUDE = new IncludeFilter();

	ExcludeFilter EXCLUDE = new ExcludeFilter();

	/**
	 * This stub's Filter has no accept(FilterVisitor, Object), which GeoAPI's declares.
	 */
	boolean evaluate(Object object);
}
