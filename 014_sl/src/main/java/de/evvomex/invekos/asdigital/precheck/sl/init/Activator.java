/*
 * Registers the SL Guice module as an OSGi service when the bundle starts, and schedules
 * InitializerDeleteLuftbilder under the CATEGORY_UPDATE category.
 */
package de.evvomex.invekos.asdigital.precheck.sl.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new VAKGuiceModuleSL(), null);

		InitializationDirector.getInstance().addInitializer(
				InitializerDeleteLuftbilder.class,
				Integer.MAX_VALUE,
				new String[] {"CATEGORY_UPDATE"});
	}

	/**
	 * Nothing is undone here; OSGi itself unregisters a bundle's services when that bundle stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
