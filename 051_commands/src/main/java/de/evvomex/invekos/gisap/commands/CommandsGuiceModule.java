/*
 * Guice bindings for the command layer: generates the CommandCreator factory, requests static
 * injection so the static instance fields of CommandFactory, EditCommandFactory and
 * ActiveMapCommandExecutor get set, and maps the qualified default delete factory onto the plain
 * DeleteFeatureCommandFactory binding.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.udig.feature.DefaultInstanceDeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

public class CommandsGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		install(new FactoryModuleBuilder().build(CommandCreator.class));
		requestStaticInjection(CommandFactory.class, EditCommandFactory.class, ActiveMapCommandExecutor.class);
		// The default delete factory is the singleton that also unqualified injection points get.
		bind(DeleteFeatureCommandFactory.class).annotatedWith(DefaultInstanceDeleteFeatureCommandFactory.class).to(DeleteFeatureCommandFactory.class);
	}
}
