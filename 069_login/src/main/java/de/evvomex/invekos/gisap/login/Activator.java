/*
 * Queues only InitializerMultiuserBearbeitungsmodusActivationPolicy with the
 * InitializationDirector, under "FNN" with Integer.MIN_VALUE + 42. This bundle registers no Guice
 * module.
 */
package de.evvomex.invekos.gisap.login;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		InitializationDirector.getInstance().addInitializer(
				InitializerMultiuserBearbeitungsmodusActivationPolicy.class, Integer.MIN_VALUE + 42, "FNN");
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
