/*
 * Bundle activator that, on bundle start, publishes this bundle's Guice module as an OSGi
 * AbstractModule service; stop does nothing.
 */
package de.evvomex.invekos.gisap.antragsteller;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// The null properties argument registers the module without any service properties.
		context.registerService(AbstractModule.class, new AntragstellerGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// nothing to be done here
	}

}
