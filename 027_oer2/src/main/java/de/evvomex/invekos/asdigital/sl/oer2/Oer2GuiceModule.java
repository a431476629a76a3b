/*
 * Guice module whose only job is to have the injector fill Oer2StarterFactory's static fields.
 */
package de.evvomex.invekos.asdigital.sl.oer2;

import com.google.inject.AbstractModule;

public class Oer2GuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(Oer2StarterFactory.class);
	}

}
