/*
 * On bundle start, registers InitializerErzeugerregionProviderSL with the shared
 * InitializationDirector singleton, passing a fixed number and the single key "FNN". Stopping the
 * bundle does nothing.
 */
package de.evvomex.invekos.gisap.sl.domainobjects;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		InitializationDirector.getInstance().addInitializer(
			      InitializerErzeugerregionProviderSL.class,
			      -2147483603,
			      new String[] { "FNN" });

	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
