/*
 * Registers the lock bundle's Guice module as an OSGi service on start. It also queues
 * InitializerUserSpecificLockFile with the InitializationDirector under "MIDLOGIN" with the value
 * Integer.MAX_VALUE.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.lock.init.InitializerUserSpecificLockFile;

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
		context.registerService(AbstractModule.class, new GisapLockGuiceModule(), null);
		// The user-specific lock file names the applicant, who is known after login.
		InitializationDirector.getInstance().addInitializer(InitializerUserSpecificLockFile.class, Integer.MAX_VALUE,
		                                                    "MIDLOGIN");
	}

	/**
	 * Nothing is unregistered here, because the OSGi framework removes a stopping bundle's
	 * services itself.
	 */
	@Override
	public void stop(BundleContext context)
			throws Exception {
	}

}
