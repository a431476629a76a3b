/*
 * Guice module that asks the injector to fill the static instance fields of both behaviour
 * singletons and of GeometryCreator.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

public class AcceptBehaviourGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(
				AcceptBehaviourManager.class,
				AcceptBehaviourFactory.class,
				GeometryCreator.class
			);
		
	}

}
