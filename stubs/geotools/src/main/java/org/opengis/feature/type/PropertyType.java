/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): type of a property: name and Java binding. */
package org.opengis.feature.type;

import java.util.List;

import org.opengis.filter.Filter;

public interface PropertyType {

	Name getName();

	Class<?> getBinding();

	List<Filter> getRestrictions();
}
