/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): type of a geometry attribute with its CRS. */
package org.opengis.feature.type;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface GeometryType extends AttributeType {

	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
