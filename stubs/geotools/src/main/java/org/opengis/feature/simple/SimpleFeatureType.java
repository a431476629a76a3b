/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): flat feature type: ordered attribute descriptors. */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;

public interface SimpleFeatureType extends FeatureType {

	String getTypeName();

	List<AttributeDescriptor> getAttributeDescriptors();

	AttributeDescriptor getDescriptor(String name);

	AttributeDescriptor getDescriptor(Name name);

	AttributeDescriptor getDescriptor(int index) throws IndexOutOfBoundsException;

	int getAttributeCount();

	List<AttributeType> getTypes();

	AttributeType getType(String name);

	AttributeType getType(Name name);

	AttributeType getType(int index) throws IndexOutOfBoundsException;

	int indexOf(String name);

	int indexOf(Name name);
}
