/*
 * Registers this bundle's Guice module as an OSGi service on start and queues the preference-page
 * initializer with the initialization director under "COMMON_WORKBENCH".
 */
package de.evvomex.invekos.gisap.ui.contribution.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new UiContributionGuiceModule(), null);
		InitializationDirector.getInstance().addInitializer(
				InitializerMainWindowMenuFromAppConfiguration.class, Integer.MIN_VALUE + 42, "COMMON_WORKBENCH");
	}

	/**
	 * Nothing registered in start is undone here.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {

	}

}
