/*
 * OSGi bundle activator whose start and stop are empty, so the bundle lifecycle runs no setup or
 * cleanup.
 */
package de.evvomex.invekos.asdigital.sl.domainobjects.init;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
