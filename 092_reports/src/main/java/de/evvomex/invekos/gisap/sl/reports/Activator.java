/*
 * Registers ReportsSLGuiceModule as an OSGi service of type AbstractModule when the bundle starts.
 * stop does nothing, because the framework drops the services of a stopped bundle.
 */
package de.evvomex.invekos.gisap.sl.reports;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new ReportsSLGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
