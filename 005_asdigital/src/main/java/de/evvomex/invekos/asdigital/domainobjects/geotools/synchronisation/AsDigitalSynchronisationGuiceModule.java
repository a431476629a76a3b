/*
 * Guice module that binds LandSimpleFeatureProvider to LandSimpleFeatureFromStoreProvider, so any
 * injector that installs this module supplies the store-based implementation wherever that
 * interface is injected.
 */
package de.evvomex.invekos.asdigital.domainobjects.geotools.synchronisation;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.LandSimpleFeatureFromStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.LandSimpleFeatureProvider;

/**
 * The AsDigitalSynchronisationGuiceModule
 */
public class AsDigitalSynchronisationGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(LandSimpleFeatureProvider.class).to(LandSimpleFeatureFromStoreProvider.class);
	}
}
