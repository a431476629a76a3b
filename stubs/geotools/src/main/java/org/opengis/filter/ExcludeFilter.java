/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the filter that accepts nothing. */
package org.opengis.filter;

public final class ExcludeFilter implements Filter {

	ExcludeFilter() {
	}

	@Override
	public boolean evaluate(Object object) {
		return false;
	}

	@Override
	public String toString() {
		return "Filter.EXCLUDE";
	}
}
