/*
 * Registers a new DomainlogicGuiceModuleSL as an OSGi AbstractModule service when the bundle
 * starts, so consumers of that service can pick up the SL bindings.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle-Activator, registriert das SL-spezifische Guice-Modul.
 */
public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        // A null properties argument registers the service without any service properties; stop
        // does not unregister it explicitly.
        context.registerService(AbstractModule.class, new DomainlogicGuiceModuleSL(), null );
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }

}
