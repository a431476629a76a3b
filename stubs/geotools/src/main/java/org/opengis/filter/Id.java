/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): filter on feature identifiers. */
package org.opengis.filter;

import java.util.Set;

public interface Id extends Filter {

	Set<Object> getIDs();
}
