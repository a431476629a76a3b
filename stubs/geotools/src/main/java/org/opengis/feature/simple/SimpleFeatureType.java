/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): flat feature type: ordered attribute descriptors. */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.FeatureType;

public interface SimpleFeatureType extends FeatureType {

	String getTypeName();

	List<AttributeDescriptor> getAttributeDescriptors();

	AttributeDescriptor getDescriptor(String name);

	AttributeDescriptor getDescriptor(int index) throws IndexOutOfBoundsException;

	int getAttributeCount();

	int indexOf(String name);
}
