/*
 * Publishes a FeaturesGuiceModule as an OSGi service under the AbstractModule type when the bundle
 * starts.
 */
package de.evvomex.invekos.gisap.features.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new FeaturesGuiceModule(), null);
	}

	/**
	 * The OSGi framework unregisters the bundle's services itself on stop.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
