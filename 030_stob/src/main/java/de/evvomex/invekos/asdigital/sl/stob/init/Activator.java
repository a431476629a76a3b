/*
 * On bundle start, registers the module's Guice module as an OSGi service under the AbstractModule
 * class name with no properties. It then hands the consistency-check initializer class to the
 * initialization director. Stopping the bundle does nothing.
 */
package de.evvomex.invekos.asdigital.sl.stob.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(AbstractModule.class, new StobGuiceModuleAsDigitalSL(), null);
        InitializationDirector.getInstance().addInitializer(
                InitializerStobConsistencyChecks.class, -2147483605, new String[]{"FNN"});
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
