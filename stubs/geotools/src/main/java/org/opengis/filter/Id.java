/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): filter on feature identifiers. */
package org.opengis.filter;

import java.util.Set;

import org.opengis.filter.identity.Identifier;

public interface Id extends Filter {

	Set<Object> getIDs();

	Set<Identifier> getIdentifiers();
}
