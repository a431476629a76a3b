/*
 * Guice module whose only binding is the generated assisted-injection implementation of
 * TilesCreator, installed through FactoryModuleBuilder.
 */
package de.evvomex.invekos.asdigital.tiles.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.tiles.TilesCreator;

public class MainMenuViewsGuiceModule extends AbstractModule {

	
	@Override
	protected void configure() {
		
		install(new FactoryModuleBuilder().build(TilesCreator.class));
	
	}

}
