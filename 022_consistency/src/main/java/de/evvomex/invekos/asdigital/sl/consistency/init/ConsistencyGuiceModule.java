/*
 * Guice module that builds an assisted-injection factory, so Guice generates the implementation of
 * GruenlandumbruchConsistencyCreator.
 */
package de.evvomex.invekos.asdigital.sl.consistency.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.sl.consistency.GruenlandumbruchConsistencyCreator;

public class ConsistencyGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		install(new FactoryModuleBuilder().build(GruenlandumbruchConsistencyCreator.class));
	}

}
