/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the first geometry contains the second. */
package org.opengis.filter.spatial;

public interface Contains extends BinarySpatialOperator {
}
