/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): type made of property descriptors. */
package org.opengis.feature.type;

public interface ComplexType extends AttributeType {
}
