/*
 * On bundle start, registers an AppGuiceModule as an OSGi service of type AbstractModule. Stopping
 * the bundle does nothing.
 */
package de.evvomex.invekos.gisap.appmanager;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new AppGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {

	}
}
