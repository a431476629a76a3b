/*
 * Guice builds this initializer with the ErzeugerregionProvider injected. When initialize runs, it
 * sets the home producer region from three fixed strings. Activator registers this class with the
 * InitializationDirector.
 */
package de.evvomex.invekos.gisap.sl.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerErzeugerregionProviderSL implements Initializer {
	private final ErzeugerregionProvider erzeugerregionProvider;

	@Inject
	public InitializerErzeugerregionProviderSL(ErzeugerregionProvider erzeugerregionProvider) {
		this.erzeugerregionProvider = erzeugerregionProvider;
	}

	@Override
	public void initialize() throws Exception {
		erzeugerregionProvider.setHeimatErzeugerregion("10", "Saarland", "DESLLI");
	}

}
