/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the filter that accepts everything. */
package org.opengis.filter;

public final class IncludeFilter implements Filter {

	IncludeFilter() {
	}

	@Override
	public boolean evaluate(Object object) {
		return true;
	}

	@Override
	public String toString() {
		return "Filter.INCLUDE";
	}
}
