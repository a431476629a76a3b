/*
 * Registers InitializerHttpAuthentication with the InitializationDirector when the OSGi bundle
 * starts; stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.auth.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// The initializer is registered under "PRELOGIN" with weight Integer.MAX_VALUE - 1; the
		// director decides how that weight orders it.
		InitializationDirector.getInstance().addInitializer(
			InitializerHttpAuthentication.class,
			Integer.MAX_VALUE - 1,
			new String[]{ "PRELOGIN" }
		);
	}

	@Override
	public void stop(BundleContext context) throws Exception {}
}
