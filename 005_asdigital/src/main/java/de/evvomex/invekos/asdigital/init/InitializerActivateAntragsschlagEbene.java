/*
 * Activates the Schlag level qualified with @Antragsebene by passing it to the injected
 * SchlagEbenen registry when initialize runs.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerActivateAntragsschlagEbene implements Initializer {

	private final SchlagEbenen schlagEbenen;
	private final SchlagEbene<Schlag> antragsschlagEbene;

	@Inject
	public InitializerActivateAntragsschlagEbene(SchlagEbenen schlagEbenen,
												 @Antragsebene SchlagEbene<Schlag> antragsschlagEbene) {
		this.schlagEbenen = schlagEbenen;
		this.antragsschlagEbene = antragsschlagEbene;
	}

	@Override
	public void initialize() throws Exception {

		// Activation is handed entirely to SchlagEbenen, and this initializer keeps no state of
		// its own beyond the two injected references.
		schlagEbenen.activate(antragsschlagEbene);
	}

}
