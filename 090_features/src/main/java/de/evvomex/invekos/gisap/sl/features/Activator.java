/*
 * Publishes this bundle's Guice module as an OSGi service under the AbstractModule type when the
 * bundle starts; stopping does nothing.
 */
package de.evvomex.invekos.gisap.sl.features;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// Passing null properties registers the service without extra attributes.
		context.registerService(AbstractModule.class, new FeaturesGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
