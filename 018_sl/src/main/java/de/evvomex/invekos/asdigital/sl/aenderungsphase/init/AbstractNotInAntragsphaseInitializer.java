/*
 * Runs a subclass's setup in every phase except the Antragsphase, including when no phase flag is
 * set at all; because initialize is final, subclasses cannot skip this check.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;

public abstract class AbstractNotInAntragsphaseInitializer implements Initializer {

	private final Antragsphasen antragsphasen;

	public AbstractNotInAntragsphaseInitializer(Antragsphasen antragsphasen) {
		this.antragsphasen = antragsphasen;
	}

	@Override
	public final void initialize() throws Exception {
		if (!antragsphasen.isAntragsphase()) {
			performInitialization();
		}
	}

	protected abstract void performInitialization() throws Exception;

}
