/*
 * OSGi activator: on start it registers a ConsistencyGuiceModule as an AbstractModule service with
 * no properties; stop does nothing.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(final BundleContext context) throws Exception {
		context.registerService(AbstractModule.class,
				new ConsistencyGuiceModule(), null);
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		// Do nothing.
	}
}
