/*
 * Guice module that makes injections of SchlagAttributeInitializer receive the SL subclass.
 * Because that subclass is a singleton, it is shared with direct SchlagSLAttributeInitializer
 * injections.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.domainobjects.synchronisation.SchlagAttributeInitializer;
import de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.SchlagSLAttributeInitializer;

public class SynchronisationSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Die SL-spezifische Implementierung des SchlagAttributeInitializer binden
		bind(SchlagAttributeInitializer.class).to(SchlagSLAttributeInitializer.class);
	}
}
