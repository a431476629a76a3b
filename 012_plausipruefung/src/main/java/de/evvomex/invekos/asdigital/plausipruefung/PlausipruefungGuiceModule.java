package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.AbstractModule;

public class PlausipruefungGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Statische injizierte Singletons müssen von Guice besonders behandelt
		// werden. Das leistet diese Methode, in dem aufgelistet wird, welche
		// @Singleton-klassen für static-Injections verwendet werden.
		requestStaticInjection(GaPlausistatus.class);
		// Every class read through a static getInstance() must be listed here, or its static field
		// stays null.
		requestStaticInjection(FnnPlausistatus.class);
		requestStaticInjection(StammdatenPlausistatus.class);
		
		requestStaticInjection(PlausipruefungExecutorFactory.class);
	}

}
