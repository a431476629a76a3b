/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): describes a property of a complex type. */
package org.opengis.feature.type;

import java.util.Map;

public interface PropertyDescriptor {

	Name getName();

	PropertyType getType();

	int getMinOccurs();

	int getMaxOccurs();

	boolean isNillable();

	Map<Object, Object> getUserData();
}
