/*
 * Bundle activator that, on start, publishes the help module's Guice configuration as an OSGi
 * service and queues the contact-details initializer for the POSTLOGIN phase.
 */
package de.evvomex.invekos.asdigital.help.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.help.HelpGuiceModule;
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
		context.registerService(AbstractModule.class, new HelpGuiceModule(), null);
		// The order value and the phase key are passed as they stand; the initializer is given as
		// a class, not as an instance.
		InitializationDirector.getInstance().addInitializer(InitializerContactDetails.class, Integer.MIN_VALUE + 42,
		                                                    "POSTLOGIN");
	}

	@Override
	public void stop(BundleContext context)
			throws Exception {
	}

}
