/*
 * Configures the Guice bindings for the search bundle: a named field-name provider, static
 * injection into SearchGUIFactory, and a generated SearchGUICreator factory.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

/**
 * Module to determine the configuration of the search related classes.
 * 
 */
public class SearchGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
	    // Injection points that ask for FieldNameProvider named "ALKNameProvider" receive
	    // FlurstueckFieldNameProvider.
	    bind(FieldNameProvider.class).annotatedWith(Names.named("ALKNameProvider")).to(FlurstueckFieldNameProvider.class);
	
		// Fills SearchGUIFactory's static instance field.
		requestStaticInjection(SearchGUIFactory.class);
		// Guice implements each SearchGUICreator method by constructing its return type with the
		// method arguments as assisted parameters.
		install(new FactoryModuleBuilder()
				.build(SearchGUICreator.class));
	}
}
