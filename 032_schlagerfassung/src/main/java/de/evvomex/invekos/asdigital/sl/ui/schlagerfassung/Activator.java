/*
 * OSGi bundle activator: on start it publishes the Guice module as an AbstractModule service and
 * registers the schlag view initializer with the initialization director, restricted to the FNN
 * application level.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new SchlagerfassungUiSLGuiceModule(), null);
		// Initialisierer nur für die Antragsebene FNN registrieren
		InitializationDirector.getInstance().addInitializer(InitializerSchlagerfassungViewSL.class,
				-2147483605,
				new String[]{"FNN"});
	}

	/**
	 * Empty; start registers nothing that this method undoes explicitly.
	 */
	public void stop(BundleContext context) throws Exception {
	}

}
