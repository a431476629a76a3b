/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the geometry's envelope touches a box. */
package org.opengis.filter.spatial;

import org.opengis.geometry.BoundingBox;

public interface BBOX extends BinarySpatialOperator {

	BoundingBox getBounds();
}
