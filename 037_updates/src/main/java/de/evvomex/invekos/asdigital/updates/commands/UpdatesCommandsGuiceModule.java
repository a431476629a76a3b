/*
 * Guice module that installs an assisted-inject factory for EditCommandCreator and statically
 * injects EditCommandFactory when the injector is built.
 */
package de.evvomex.invekos.asdigital.updates.commands;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class UpdatesCommandsGuiceModule extends AbstractModule {
	
	@Override
	protected void configure() {
		install(new FactoryModuleBuilder().build(EditCommandCreator.class));
		requestStaticInjection(EditCommandFactory.class);
	}
}
