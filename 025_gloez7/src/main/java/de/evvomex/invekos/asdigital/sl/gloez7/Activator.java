/*
 * Makes the Fruchtwechsel Guice module available to the OSGi framework when the bundle starts.
 * Stopping the bundle does nothing here.
 */
package de.evvomex.invekos.asdigital.sl.gloez7;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // Publishes a fresh module instance as a service under the AbstractModule type, with no
        // service properties.
        context.registerService(AbstractModule.class, new FruchtwechselGuiceModule(), null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
    }

}
