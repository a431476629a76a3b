/*
 * When the bundle starts, the layer Guice module is published as an OSGi service, and two
 * initializers are registered with the shared InitializationDirector, each with a priority and the
 * tags it belongs to.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{
	@Override
	public void start(BundleContext context) throws Exception
	{
		context.registerService(AbstractModule.class, new LayerGuiceModule(), null);

		// The themes configuration gets the largest possible int priority and the active-map-layer
		// initializer a value near the smallest; how these values order execution is decided by
		// InitializationDirector.
		InitializationDirector.getInstance().addInitializer(InitializerMapThemesConfiguration.class,
				Integer.MAX_VALUE, new String[] { "FNN", "REPORT" });

		InitializationDirector.getInstance().addInitializer(InitializerActiveMapLayer.class,
				Integer.MIN_VALUE + 42, new String[] { "FNN" });
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		// nothing todo
	}
}
