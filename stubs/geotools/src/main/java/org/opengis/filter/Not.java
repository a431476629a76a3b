/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): logical negation of a filter. */
package org.opengis.filter;

public interface Not extends Filter {

	Filter getFilter();
}
