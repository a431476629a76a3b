/*
 * Bundle start registers this module's Guice configuration as an OSGi service and enrols
 * InitializerErosion with the InitializationDirector, declaring its dependency on the "FNN"
 * initializer. Stopping does nothing.
 */
package de.evvomex.invekos.gisap.sl.erosion.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator{

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new DomainLogicGuiceModule(), null);
		
		// initializer order value; runs after the "FNN" initializer
		InitializationDirector.getInstance().addInitializer(InitializerErosion.class, 
						-2147483606, new String[] {"FNN"} );
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
