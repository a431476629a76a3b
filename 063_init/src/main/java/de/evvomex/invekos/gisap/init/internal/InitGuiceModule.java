/*
 * Guice module that exposes the shared InitializationDirector both as
 * InitializationCategoryExecutor and, through a provider method, as itself, and statically injects
 * GisapInitializationErrorListeners.
 */
package de.evvomex.invekos.gisap.init.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.gisap.init.InitializationCategoryExecutor;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.init.listener.GisapInitializationErrorListeners;

public class InitGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
	
		// Binds the singleton from getInstance, so every injector using this module shares one
		// director and its executed-category state.
		bind( InitializationCategoryExecutor.class ).toInstance(InitializationDirector.getInstance());
		
		requestStaticInjection(GisapInitializationErrorListeners.class);
	}
	
	@Provides private InitializationDirector getInitializationDirector(){
		
		return InitializationDirector.getInstance();
	}

}
