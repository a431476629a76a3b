/*
 * Registers a new AntragspaketGuiceModule as an OSGi service under AbstractModule when the bundle
 * starts, with no service properties. Stop adds nothing beyond the framework's own cleanup.
 */
package de.evvomex.invekos.gisap.sl.antragspaket.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		 bundleContext.registerService(AbstractModule.class, new AntragspaketGuiceModule(), null); 
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
