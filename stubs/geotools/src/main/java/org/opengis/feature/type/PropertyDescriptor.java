/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): describes a property of a complex type. */
package org.opengis.feature.type;

public interface PropertyDescriptor {

	Name getName();

	PropertyType getType();

	boolean isNillable();
}
