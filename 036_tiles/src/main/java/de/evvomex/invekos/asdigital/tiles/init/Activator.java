/*
 * On bundle start, publishes the tiles Guice module as an OSGi service under AbstractModule; stop
 * does nothing, because the framework unregisters a bundle's services when it stops.
 */
package de.evvomex.invekos.asdigital.tiles.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	

	public void start(BundleContext context) throws Exception {
		
		//register guice module for the 'tiles'
		context.registerService(AbstractModule.class, new MainMenuViewsGuiceModule(), null);
		
	}

	public void stop(BundleContext context) throws Exception {
		
	}

}
