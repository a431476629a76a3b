/*
 * On bundle start, registers a new IfkActionsGuiceModule under the AbstractModule service type,
 * and that module requests static injection of the action singletons; stop does nothing.
 */
package de.evvomex.invekos.asdigital.ifk.actions;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * bei OSGi-Start wird das IfkActionsGuiceModule-Guice-Modul
 * als Service registriert.
 *
 */
public class Activator implements BundleActivator {
	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new IfkActionsGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception { }
}
