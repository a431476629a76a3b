/*
 * Registers converters for four code-list classes with the injected registry when initialize runs.
 * Guice supplies the registry through the constructor, and each class is handed over as a class
 * object in a fixed sequence of calls.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerBeanUtilsConverter implements Initializer {

	private final CodelisteObjectFromStringConverterRegistry converterRegistry;

	@Inject
	public InitializerBeanUtilsConverter(CodelisteObjectFromStringConverterRegistry converterRegistry) {
		this.converterRegistry = converterRegistry;
	}

	@Override
	public void initialize() throws Exception {
		converterRegistry.registerNewConverter(CodeA.class);
		converterRegistry.registerNewConverter(Erosionsklasse.class);
		converterRegistry.registerNewConverter(Erzeugerregion.class);
		converterRegistry.registerNewConverter(Oevf.class);
	}
}
