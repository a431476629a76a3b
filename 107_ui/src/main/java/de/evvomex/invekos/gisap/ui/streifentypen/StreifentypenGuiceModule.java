/*
 * Guice module published by the bundle Activator; it requests static injection for the two factory
 * classes and installs an assisted-inject factory binding for StreifenCommandCreator.
 */
package de.evvomex.invekos.gisap.ui.streifentypen;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.ui.streifen.commands.StreifenCommandCreator;
import de.evvomex.invekos.gisap.ui.streifen.commands.StreifenCommandFactory;

public class StreifentypenGuiceModule extends AbstractModule {

	@Override
	protected void configure() {

		requestStaticInjection(StreifentypenFactory.class, StreifenCommandFactory.class);

		install(new FactoryModuleBuilder().build(StreifenCommandCreator.class));
	}

}
