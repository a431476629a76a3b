/*
 * Registers the search Guice module as an OSGi service when the bundle starts and queues
 * InitializerSearchRules with the initialization director; stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator registers the SearchGuiceModule.
 *
 */
public class Activator implements BundleActivator {

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        // Registered under AbstractModule with no service properties (null), so it is found by
        // that type.
        context.registerService(AbstractModule.class, new SearchGuiceModule(), null);

        // Passes the initializer class rather than an instance, together with a priority value and
        // the "COMMON" group, both interpreted by InitializationDirector.
        InitializationDirector.getInstance()
                .addInitializer(InitializerSearchRules.class, Integer.MAX_VALUE - 2,
                    new String[] {"COMMON"});
    }

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
    }
}
