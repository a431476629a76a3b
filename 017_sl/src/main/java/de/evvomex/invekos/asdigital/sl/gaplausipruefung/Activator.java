/*
 * Registers this bundle's Guice module as an OSGi service when the bundle starts.
 */
package de.evvomex.invekos.asdigital.sl.gaplausipruefung;

import com.google.inject.AbstractModule;

import java.util.Dictionary;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		Dictionary<String, String> dict = null;
		// The module is registered under the AbstractModule type rather than its own class, with
		// no service properties.
		context.registerService(AbstractModule.class, new GaPlausiPruefungSLGuiceModule(), dict);
	}

	/**
	 * Empty because the framework unregisters a bundle's services when it stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		
	}

}
