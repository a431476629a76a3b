/*
 * OSGi entry point. start registers IFKGuiceModule as an AbstractModule service and then adds the
 * two IFK initializers under category IFK; stop does nothing.
 */
package de.evvomex.invekos.ifkplugin.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(AbstractModule.class, new IFKGuiceModule(), null);

		registerInitializers();
	}

	private void registerInitializers() {
		int priority = -2147483606;
		String category = "IFK";
		// Both initializers share one base priority; InitializerIFK gets that value plus 10.
		InitializationDirector.getInstance().addInitializer(InitializerIFK.class, priority + 10, category);
		InitializationDirector.getInstance().addInitializer(InitializerSchreibeIFKFormularOnEndEditMode.class,
				priority, category);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
