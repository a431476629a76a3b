/*
 * Registers ReportsGuiceModule as an OSGi service on start. It also queues
 * InitializerAntragsdatenFilenameProvider with the InitializationDirector under "POSTLOGIN" with
 * Integer.MIN_VALUE + 42.
 */
package de.evvomex.invekos.gisap.reports.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.reports.ReportsGuiceModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// The service properties are null, so the module is found by its AbstractModule type
		// alone.
		context.registerService(AbstractModule.class, new ReportsGuiceModule(), null);
		// The session's PI data directory and filesystem id are known after login.
		InitializationDirector.getInstance().addInitializer(
				InitializerAntragsdatenFilenameProvider.class, Integer.MIN_VALUE + 42, "POSTLOGIN");
	}

	/**
	 * Nothing is unregistered here, because the OSGi framework removes a stopping bundle's
	 * services itself.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
