/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): attribute holding a geometry. */
package org.opengis.feature;

import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.GeometryType;
import org.opengis.geometry.BoundingBox;

public interface GeometryAttribute extends Attribute {

	GeometryType getType();

	GeometryDescriptor getDescriptor();

	BoundingBox getBounds();
}
