/*
 * Asks Guice to inject the static members of DomainObjectsInVAKLayerSelectionFactory when the
 * injector is created.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.AbstractModule;

public class VorabkontrolleLayerSelectionGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(DomainObjectsInVAKLayerSelectionFactory.class);
	}

}
