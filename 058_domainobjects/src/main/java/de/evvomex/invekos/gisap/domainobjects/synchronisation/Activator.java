/*
 * On start, registers this bundle's Guice module as an OSGi service and enrols the synchronisation
 * initializers with the InitializationDirector. Each initializer gets an int value and string tags
 * such as FNN or REPORT. Nothing is undone on stop.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.InitializerFNNDomainObjects;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.InitializerLandDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.InitializerSchlagEbeneSimpleFeatureStoreFactoryAntragsebene;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 *
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// The module is registered with no service properties, so consumers can find it only by
		// the AbstractModule class.
		context.registerService(AbstractModule.class, new SynchronisationGuiceModule(), null);

		// Initializers are registered by class rather than as instances, which leaves their
		// construction to the director. Several share the same int value, and only
		// InitializerFNNDomainObjects also carries the REPORT tag.
		InitializationDirector.getInstance().addInitializer(InitializerFNNDomainObjects.class,
				-2147483604, new String[] { "FNN", "REPORT" });
		InitializationDirector.getInstance().addInitializer(InitializerFnnTransactionSyncer.class,
				-2147483604, new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerGISAPFeatureStoreTracking.class,
				2147483641, new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerLandDomainObject.class,
				-2147483606, new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerKorrekturhinweisGroessenAttributeSyncer.class,
				-2147483606, new String[] { "FNN" });

		InitializationDirector.getInstance().addInitializer(InitializerSchlagEbeneSimpleFeatureStoreFactoryAntragsebene.class,
				2147483646, new String[] { "FNN" });

		InitializationDirector.getInstance().addInitializer(InitializerSchlagEbeneToLayerMapForAntragsebene.class,
		                2147483646, new String[] { "FNN" });
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Nothing to do here
	}
}
