/*
 * On bundle start, registers a new IFKSLGuiceModule as an OSGi service under the AbstractModule
 * interface. Bundle stop does nothing.
 */
package de.evvomex.invekos.stammdaten.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator klasse, welche das IFKSLGuiceModul registriert
 */
public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        // The null argument means the service is registered without properties.
        context.registerService(AbstractModule.class, new IFKSLGuiceModule(), null);
        registerInitializers();
    }

    
    private void registerInitializers() {
    }


    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
