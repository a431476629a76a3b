/*
 * When the bundle starts, it registers the delete-tool initializer and the split-tool initializer
 * with the InitializationDirector for the FNN application.
 */
package de.evvomex.invekos.gisap.sl.ui.tools.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// Initialisierer mit Priorität Integer.MIN_VALUE + 42 für die Anwendung "FNN" anmelden
		InitializationDirector.getInstance().addInitializer(InitializerDeleteToolsSL.class,
				-2147483606, new String[] { "FNN" });
		// Uses the same priority and application list as the delete-tool initializer.
		InitializationDirector.getInstance().addInitializer(InitializerSchlagSplitToolSL.class,
				-2147483606, new String[] { "FNN" });
	}

	/**
	 * Nothing registered in start is removed when the bundle stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
