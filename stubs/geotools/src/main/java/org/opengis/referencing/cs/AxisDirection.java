/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): direction of an axis. */
package org.opengis.referencing.cs;

public enum AxisDirection {
	/**
	 * Only NORTH and EAST exist here; GeoAPI also defines SOUTH, WEST, UP and others.
	 */
	NORTH, EAST
}
