/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): type of an attribute. */
package org.opengis.feature.type;

public interface AttributeType extends PropertyType {
}
