/*
 * Contract for a search that yields the reference-area features to update.
 */
package de.evvomex.invekos.asdigital.updates.util;

import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

public interface UpdateReferenzGebietFinder {

	public List<SimpleFeature> findGebiet();
}
