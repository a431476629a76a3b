/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): describes an attribute of a feature type. */
package org.opengis.feature.type;

public interface AttributeDescriptor extends PropertyDescriptor {

	AttributeType getType();

	String getLocalName();

	Object getDefaultValue();
}
