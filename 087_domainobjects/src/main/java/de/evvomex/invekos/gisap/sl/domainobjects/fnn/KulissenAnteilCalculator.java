/*
 * Computes an LE share for a geometry, which SchlagSL then converts with its area rounder.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.fnn;

import org.locationtech.jts.geom.Geometry;

public interface KulissenAnteilCalculator {
	public double calculateLEAnteil(Geometry g) throws Exception;
}
