package de.evvomex.invekos.gisap.sl.util.impl;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Die Klasse Activator stellt die Start-Klasse des Moduls dar und registriert
 * das UtilImplSLGuiceModule als Service bei der OSGi-Registry.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// Registered under AbstractModule so lookups by that type find it; no service properties.
		context.registerService(AbstractModule.class, new UtilImplSLGuiceModule(), null);
	}

	/**
	 * The framework unregisters this bundle's services on stop.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
