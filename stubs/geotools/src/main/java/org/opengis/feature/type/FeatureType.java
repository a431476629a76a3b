/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): type of a feature. */
package org.opengis.feature.type;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface FeatureType extends ComplexType {

	GeometryDescriptor getGeometryDescriptor();

	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
