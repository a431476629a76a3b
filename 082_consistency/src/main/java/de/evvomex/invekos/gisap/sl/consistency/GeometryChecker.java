/*
 * Contract for testing a JTS Geometry with a boolean result, and for building a full and a short
 * error message.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import org.locationtech.jts.geom.Geometry;

public interface GeometryChecker
{

    boolean checkGeometry(Geometry geometry) throws Exception;

    String getErrorMessage(String errorString);

    String getShortErrorMessage();
}
