/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): describes a geometry attribute. */
package org.opengis.feature.type;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface GeometryDescriptor extends AttributeDescriptor {

	GeometryType getType();

	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
