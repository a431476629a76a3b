/*
 * Runs a subclass's setup only during the Aenderungsphase: the final initialize reads the shared
 * Antragsphasen flag, so that flag must already be set when the director calls it.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;

public abstract class AbstractAenderungsphaseInitializer implements Initializer {

	private final Antragsphasen antragsPhasen;

	public AbstractAenderungsphaseInitializer(Antragsphasen antragsPhasen) {
		this.antragsPhasen = antragsPhasen;
	}

	@Override
	public final void initialize() throws Exception {
		if (antragsPhasen.isAenderungsphase()) {
			performInitialization();
		}
	}

	protected abstract void performInitialization() throws Exception;

}
