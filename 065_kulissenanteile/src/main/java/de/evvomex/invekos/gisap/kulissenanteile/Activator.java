/*
 * Registers the bundle's Guice module as an OSGi service when the bundle starts, and queues
 * InitializerKulissenanteileViewInitializer with the InitializationDirector using the value
 * Integer.MIN_VALUE + 42 and the key "FNN".
 */
package de.evvomex.invekos.gisap.kulissenanteile;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator
		implements BundleActivator {

	/**
	 * Published under the AbstractModule type so the injector creator installs it.
	 */
	@Override
	public void start(BundleContext context)
			throws Exception {
		// The service properties are null, so the module is found by its AbstractModule type
		// alone.
		context.registerService(AbstractModule.class, new KulissenanteileGuiceModule(), null);
		// The listener goes on the Schlag store, which exists once the FNN map is open.
		InitializationDirector.getInstance().addInitializer(InitializerKulissenanteileViewInitializer.class,
		                                                    Integer.MIN_VALUE + 42, "FNN");
	}

	/**
	 * Nothing is unregistered here, because the OSGi framework removes a stopping bundle's
	 * registered services itself.
	 */
	@Override
	public void stop(BundleContext context)
			throws Exception {
	}

}
