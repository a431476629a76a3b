/*
 * Installs a Guice assisted-inject factory, so Guice generates the AntragspaketCreator
 * implementation that callers inject.
 */
package de.evvomex.invekos.gisap.sl.antragspaket.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.sl.antragspaket.AntragspaketCreator;

public class AntragspaketGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		install(new FactoryModuleBuilder().build(AntragspaketCreator.class));
	}
}
