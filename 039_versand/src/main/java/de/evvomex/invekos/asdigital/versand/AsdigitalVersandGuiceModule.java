/*
 * Configures Guice for sending: it asks for static injection into four classes and provides one
 * shared AdditionalPaketVersandActionContainer marked @DefaultInstance.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.DefaultInstance;

public class AsdigitalVersandGuiceModule extends AbstractModule {

	@Override
	protected void configure() {

		// Statische Injektion aktivieren
		requestStaticInjection(SendButtonListenerContainer.class);

		// Fills the static instance field behind AntragSendenButton.getInstance, which stays null
		// until an injector built with this module exists.
		requestStaticInjection(AntragSendenButton.class);

		requestStaticInjection(SupportinfoSendenButton.class, DatenpaketVersandFactory.class);

	}

	@Provides
	@Singleton
	@DefaultInstance
	private AdditionalPaketVersandActionContainer createAdditionalPaketVersandActionContainer() {
		return new AdditionalPaketVersandActionContainer();
	}

}
