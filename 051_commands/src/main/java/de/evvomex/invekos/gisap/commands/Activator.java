/*
 * Registers this bundle's Guice module as an OSGi service when the bundle starts and queues four
 * initializers with the shared InitializationDirector, each tagged with a phase name and a
 * priority; stop does nothing.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	public void start(BundleContext context) throws Exception {

		context.registerService(AbstractModule.class, new CommandsGuiceModule(), null);
		// Priorities differ: Integer.MAX_VALUE here and for the POSTLOGIN reset, PRIORITY_LOWEST
		// for the two FNN initializers; InitializationDirector decides what each value means for
		// ordering.
		InitializationDirector.getInstance().addInitializer(InitializerUDIGProjectPreferenceStore.class, Integer.MAX_VALUE, new String[] { "COMMON" });
		InitializationDirector.getInstance().addInitializer(InitializerUDIGEditPluginPreferenceStore.class, InitializationDirector.PRIORITY_LOWEST, new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerDeleteFeatureCommandFactory.class, InitializationDirector.PRIORITY_LOWEST, new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerFnnDataReset.class, Integer.MAX_VALUE, new String[] { "POSTLOGIN" });

	}

	public void stop(BundleContext context) throws Exception {
	}
}
