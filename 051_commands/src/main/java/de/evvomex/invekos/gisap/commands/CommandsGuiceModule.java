package de.evvomex.invekos.gisap.commands;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

public class CommandsGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Generates the CommandCreator implementation from its method signature.
		install(new FactoryModuleBuilder().build(CommandCreator.class));
		// The static instance fields of these classes are filled when the injector is created.
		requestStaticInjection(CommandFactory.class, EditCommandFactory.class, ActiveMapCommandExecutor.class);
	}
}
