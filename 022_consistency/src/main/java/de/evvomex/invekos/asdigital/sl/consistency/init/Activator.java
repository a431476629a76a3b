/*
 * Registers this bundle's Guice module as an OSGi service and hands two initializers to the shared
 * InitializationDirector under the "FNN" tag, giving them priorities at opposite ends of the int
 * range.
 */
package de.evvomex.invekos.asdigital.sl.consistency.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		// The module is published with null service properties.
		bundleContext.registerService(AbstractModule.class, new ConsistencyGuiceModule(), null);

		InitializationDirector.getInstance().addInitializer(InitializerFNNConsistencyChecksASDigitalSL.class,
				Integer.MIN_VALUE + 42, new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerSchlagDglUmbruchShapefile.class,
				Integer.MAX_VALUE - 4, new String[] { "FNN" });
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

}
