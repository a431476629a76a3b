/*
 * Pads a zoom envelope by a fixed margin of 10 and tests whether a geometry lies inside the
 * visible map part yet still reaches its outer rim.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;

public class ZoomDetail	{
	private static final double DEFAULT_BUFFER_SIZE = 10D;

	public void expandBoundsWithDefaultBuffer(
			ReferencedEnvelope boundsOfZoomArea) {
		boundsOfZoomArea.expandBy(DEFAULT_BUFFER_SIZE);		
	}

	public boolean isZoomToGeometryCloseEnough(Geometry geometry, Geometry visibleMapPart) {
		if (!visibleMapPart.contains(geometry))
		{
			return false;
		}
		else
		{
			// The visible part is shrunk by 11: a geometry contained in it that stays more than 11
			// units from every edge returns false, while one within that rim returns true.
			return !visibleMapPart.buffer(-(DEFAULT_BUFFER_SIZE+1)).contains(geometry);
		}
	}
}
