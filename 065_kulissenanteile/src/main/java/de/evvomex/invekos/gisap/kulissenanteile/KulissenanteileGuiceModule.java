/*
 * Makes Guice fill KulissenanteileFactory's static injected field when an injector is built with
 * this module, so getInstance stops returning null.
 */
package de.evvomex.invekos.gisap.kulissenanteile;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.kulissenanteile.command.KulissenanteileFactory;

public class KulissenanteileGuiceModule extends AbstractModule {
	
	@Override
	protected void configure() {
		requestStaticInjection(KulissenanteileFactory.class);
	}

}
