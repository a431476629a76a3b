/*
 * Registers the backup-restore initializer with the shared initialization director when the bundle
 * starts, passing rank Integer.MAX_VALUE - 1 and the COMMON tag; stopping does nothing.
 */
package de.evvomex.invekos.gisap.backup.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		InitializationDirector.getInstance().addInitializer(
				InitializerDatensicherungEinspielen.class,
				Integer.MAX_VALUE - 1, new String[] { "COMMON" });
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {

	}

}
