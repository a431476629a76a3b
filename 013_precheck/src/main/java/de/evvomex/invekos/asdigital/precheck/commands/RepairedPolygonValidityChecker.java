package de.evvomex.invekos.asdigital.precheck.commands;

import org.locationtech.jts.geom.Geometry;

/**
 * Simple callback to check the validity of a repaired
 * Schlag geometry.
 *
 */
@FunctionalInterface
public interface RepairedPolygonValidityChecker {
	
	/**
	 * True means the geometry is accepted as valid.
	 */
	public boolean isValid(Geometry geometry);
}
