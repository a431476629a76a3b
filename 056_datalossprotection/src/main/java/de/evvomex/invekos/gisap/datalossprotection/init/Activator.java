/*
 * Registers the two data loss protection initializers with the InitializationDirector when the
 * bundle starts; stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.datalossprotection.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        InitializationDirector.getInstance().addInitializer(InitializerDatalossProtection.class, Integer.MIN_VALUE,
                "FNN");
        // RecoveryExecutor is registered under "MIDLOGIN" with Integer.MAX_VALUE - 2, apart from
        // the listener setup registered under "FNN".
        InitializationDirector.getInstance().addInitializer(RecoveryExecutor.class, Integer.MAX_VALUE - 2, "MIDLOGIN");
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
    }

}
