/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a 2D envelope with its CRS. */
package org.opengis.geometry;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface BoundingBox {

	double getMinX();

	double getMaxX();

	double getMinY();

	double getMaxY();

	double getWidth();

	double getHeight();

	boolean isEmpty();

	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
