/*
 * At bundle start, publishes the configuration Guice module as an OSGi service and hands two
 * initializer classes to the shared InitializationDirector.
 */
package de.evvomex.invekos.gisap.config.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class,
				new ConfigGuiceModule(), null);
		// Configuration loading gets Integer.MAX_VALUE as its priority and two tags, while
		// document creation below gets PRIORITY_LOWEST and only POSTLOGIN.
		InitializationDirector.getInstance().addInitializer(
				InitializerAppConfiguration.class, Integer.MAX_VALUE,
				"PRELOGIN", "POSTLOGIN_OSGI_SERVICE");
		InitializationDirector.getInstance().addInitializer(
				InitializerDocumentCreation.class,
				InitializationDirector.PRIORITY_LOWEST,
				"POSTLOGIN");
	}

	public void stop(BundleContext context) throws Exception {
	}

}
