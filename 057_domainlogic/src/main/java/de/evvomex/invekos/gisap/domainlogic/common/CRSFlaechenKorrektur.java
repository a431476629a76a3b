/*
 * Functional contract that computes an area for a JTS Geometry and returns it as a Double.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import org.locationtech.jts.geom.Geometry;

@FunctionalInterface
public interface CRSFlaechenKorrektur {
    public Double getArea(Geometry geometry);
}
