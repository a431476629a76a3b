/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a coordinate reference system. */
package org.opengis.referencing.crs;

import org.opengis.referencing.cs.CoordinateSystem;

public interface CoordinateReferenceSystem {

	CoordinateSystem getCoordinateSystem();

	String toWKT();
}
