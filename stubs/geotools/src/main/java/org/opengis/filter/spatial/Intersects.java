/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the geometries intersect. */
package org.opengis.filter.spatial;

public interface Intersects extends BinarySpatialOperator {
}
