package de.evvomex.invekos.gisap.shapefile.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle-Aktivator, der beim Start das Guice-Modul des Shapefile-Bundles
 * als OSGi-Service registriert.
 */
public class Activator implements BundleActivator {

    @Override
    public void start(final BundleContext context) throws Exception {
        // Registered under AbstractModule with no service properties, so consumers can find it
        // only by that type.
        context.registerService(AbstractModule.class, new ShapefileGuiceModule(), null);
    }

    /**
     * Nothing to undo: the framework unregisters this bundle's services when it stops.
     */
    @Override
    public void stop(final BundleContext context) throws Exception {}
}
