/*
 * Supplies the fixed name of the original Schlag feature store; the SL infrastructure Guice module
 * binds FeatureSourceNames to it.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.geotools;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureSourceNames;

public class FeatureSourceNamesSL implements FeatureSourceNames {

	@Override
	public String getOriginalSchlagFeatureStoreName() {
		return "schlag_pi|ASID|";
	}
}
