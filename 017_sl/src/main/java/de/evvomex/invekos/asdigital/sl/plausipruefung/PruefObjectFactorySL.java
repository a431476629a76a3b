/*
 * Factory that creates a new GA_PlausisSL on every call.
 */
package de.evvomex.invekos.asdigital.sl.plausipruefung;

import de.saarland.lal.ifk.PruefObjectFactory;

public class PruefObjectFactorySL implements PruefObjectFactory {

	@Override
	public Object createPruefObjectForClass(String obj) throws Exception {

		// The obj argument is ignored.
		return new GA_PlausisSL();
	}
}
