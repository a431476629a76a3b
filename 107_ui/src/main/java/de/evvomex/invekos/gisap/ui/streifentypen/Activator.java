/*
 * Registers a new StreifentypenGuiceModule as an OSGi service under the Guice AbstractModule type
 * when the bundle starts; stopping does nothing.
 */
package de.evvomex.invekos.gisap.ui.streifentypen;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(AbstractModule.class, new StreifentypenGuiceModule(), null);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
