/*
 * OSGi bundle activator that publishes the SL Guice module as a service. It also registers four
 * initializers, all in the FNN group, with the shared InitializationDirector. The stop method
 * undoes none of this.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.sl.domainobjects.deleted.InitializerCreateDeletedFeatureStores;
import de.evvomex.invekos.gisap.sl.domainobjects.deleted.InitializerRegisterDeletedFeatureStoresSL;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {

		bundleContext.registerService(AbstractModule.class, new SynchronisationSLGuiceModule(), null);

		// Two values are used. Integer.MAX_VALUE - 6 goes to the attribute initializer and to
		// deleted-store creation. Integer.MIN_VALUE + 42 goes to the status calculator and to
		// deleted-store listener registration.
		InitializationDirector.getInstance().addInitializer(InitializerAttributeInitializerSL.class,
			Integer.MAX_VALUE - 6, "FNN");
		InitializationDirector.getInstance().addInitializer(InitializerDbStatusCalculator.class,
			Integer.MIN_VALUE + 42, "FNN");

		InitializationDirector.getInstance().addInitializer(InitializerCreateDeletedFeatureStores.class,
			Integer.MAX_VALUE - 6, "FNN");
		InitializationDirector.getInstance().addInitializer(InitializerRegisterDeletedFeatureStoresSL.class,
			Integer.MIN_VALUE + 42, "FNN");
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {}
}
