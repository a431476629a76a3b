/*
 * On bundle start, registers a new InitGuiceModule in the OSGi service registry under
 * AbstractModule; stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.init.internal;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
	
	context.registerService( AbstractModule.class, new InitGuiceModule(), null);	
	}

	public void stop(BundleContext context) throws Exception {

	}

}
