/*
 * On bundle start, hands two initializer classes to the shared InitializationDirector and
 * publishes this bundle's Guice module as an OSGi service; stopping does nothing.
 */
package de.evvomex.invekos.gisap.ui.util.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{

	@Override
	public void start (BundleContext context) throws Exception
	{
		InitializationDirector.getInstance ( ).addInitializer (InitializerSWT_AWT.class, Integer.MAX_VALUE, "PRELOGIN");
		InitializationDirector.getInstance ( ).addInitializer (InitializerE4Util.class, Integer.MAX_VALUE, "COMMON");

		// Registered under the AbstractModule type with null properties, so lookups by that type
		// find it.
		context.registerService (AbstractModule.class, new UiUtilGuiceModule ( ), null);
	}

	@Override
	public void stop (BundleContext context) throws Exception
	{
	}

}
