/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): one axis of a coordinate system. */
package org.opengis.referencing.cs;

public interface CoordinateSystemAxis {

	AxisDirection getDirection();
}
