/*
 * Stores the Guice-injected GAInfo as the global instance through the static GAInfo.setInstance
 * call, which happens only when initialize() runs.
 */
package de.evvomex.invekos.asdigital.ga.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Setzt die injizierte GA-Info als globale Instanz.
 */
public class InitializerGAInfo implements Initializer {

	private final GAInfo gaInfo;

	@Inject
	public InitializerGAInfo(GAInfo gaInfo) {
		this.gaInfo = gaInfo;
	}

	@Override
	public void initialize() throws Exception {
		GAInfo.setInstance(gaInfo);
	}

}
