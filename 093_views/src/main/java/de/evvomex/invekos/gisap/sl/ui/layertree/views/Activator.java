/*
 * Registers three initializers with the process-wide InitializationDirector when this OSGi bundle
 * starts. It hands over classes rather than instances, and each of those classes has a
 * Guice-injected constructor.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.sl.ui.layertree.views.util.InitializerAddLayerListener;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// all initializers share the same priority and run in the "FNN" initializer group
		InitializationDirector
			.getInstance()
			.addInitializer(InitializerAddLayerListener.class, -2147483606, new String[]{"FNN"});

		InitializationDirector
			.getInstance()
			.addInitializer(InitializerUserSpecificLayersView.class, -2147483606, new String[]{"FNN"});

		InitializationDirector
			.getInstance()
			.addInitializer(InitializerAddUserspecificLayerAttributeTableToTabellenViewPartInitializers.class, -2147483606, new String[]{"FNN"});
	}

	/**
	 * Stop is empty, so the registrations made in start stay with the director after the bundle
	 * stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
