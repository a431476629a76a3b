/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): type made of property descriptors. */
package org.opengis.feature.type;

import java.util.Collection;

public interface ComplexType extends AttributeType {

	Collection<PropertyDescriptor> getDescriptors();

	PropertyDescriptor getDescriptor(Name name);

	PropertyDescriptor getDescriptor(String name);
}
