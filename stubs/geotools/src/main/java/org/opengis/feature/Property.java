/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a named value of a feature. */
package org.opengis.feature;

import java.util.Map;

import org.opengis.feature.type.Name;
import org.opengis.feature.type.PropertyDescriptor;
import org.opengis.feature.type.PropertyType;

public interface Property {

	Object getValue();

	void setValue(Object newValue);

	PropertyType getType();

	PropertyDescriptor getDescriptor();

	Name getName();

	boolean isNillable();

	Map<Object, Object> getUserData();
}
