/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the axes of a CRS. */
package org.opengis.referencing.cs;

public interface CoordinateSystem {

	CoordinateSystemAxis getAxis(int dimension) throws IndexOutOfBoundsException;
}
