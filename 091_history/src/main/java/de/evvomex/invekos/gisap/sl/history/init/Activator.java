/*
 * On bundle start, registers a HistorySLGuideModule as an OSGi service under the AbstractModule
 * type, for whoever builds the injector; stop does nothing.
 */
package de.evvomex.invekos.gisap.sl.history.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new HistorySLGuideModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
