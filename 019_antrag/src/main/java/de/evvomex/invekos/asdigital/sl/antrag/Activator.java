/*
 * On start, registers a new AntragSLGuiceModule as an OSGi service; stop does nothing, and OSGi
 * withdraws the bundle's services itself when the bundle stops.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.AbstractModule;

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
		context.registerService(AbstractModule.class, new AntragSLGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context)
			throws Exception {
	}

}
