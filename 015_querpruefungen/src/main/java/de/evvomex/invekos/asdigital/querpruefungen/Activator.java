/*
 * Registers this module's Guice configuration as an OSGi AbstractModule service when the bundle
 * starts, and hands the dynamic-plausi listener initializer to the shared InitializationDirector;
 * stopping releases nothing.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.querpruefungen.init.InitializerRegisterDynamicQuerplausisListener;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        // Passing null registers the service without any service properties.
        context.registerService(AbstractModule.class, new QuerpruefungenGuiceModule(), null);

        InitializationDirector.getInstance().addInitializer(InitializerRegisterDynamicQuerplausisListener.class, Integer.MAX_VALUE, new String[]{"FNN"});
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // nothing to do here
    }

}
