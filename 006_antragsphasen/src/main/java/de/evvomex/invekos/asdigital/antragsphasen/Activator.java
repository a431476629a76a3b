/*
 * Registers a Guice module as an OSGi service under the AbstractModule type when the bundle
 * starts; stopping the bundle does nothing.
 */
package de.evvomex.invekos.asdigital.antragsphasen;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator
		implements BundleActivator {

	public Activator() {
	}

	@Override
	public void start(BundleContext context)
			throws Exception {
		context.registerService(AbstractModule.class, new AntragsphasenGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context)
			throws Exception {
	}

}
