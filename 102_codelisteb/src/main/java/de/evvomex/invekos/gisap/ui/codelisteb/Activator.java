/*
 * Runs when the OSGi bundle starts or stops: start keeps the bundle context in a static field and
 * registers a CodelisteBGuiceModule as an AbstractModule service, and stop clears the field.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	
	private static BundleContext context;

	public void start(BundleContext bundleContext) throws Exception {
		context = bundleContext;
		context.registerService(AbstractModule.class, new CodelisteBGuiceModule(), null);
	}

	public void stop(BundleContext bundleContext) throws Exception {
		context = null;
	}

}
