/*
 * On bundle start, publishes a Guice module as an OSGi service and registers the uDig print-action
 * initializer with the shared initialization director; stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.udig.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(AbstractModule.class, new UdigGuiceModule(), null);
        // The initializer is registered by class rather than as an instance, together with a fixed
        // priority value and one string tag.
        InitializationDirector.getInstance().addInitializer(InitializerUdigPrintAction.class, Integer.MIN_VALUE + 42, new String[]{"FNN"});
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }

}
