/*
 * Guice module that asks the injector to fill AppConfiguration's static injection points.
 */
package de.evvomex.invekos.gisap.config.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.config.AppConfiguration;

public class ConfigGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(AppConfiguration.class);
	}

}
