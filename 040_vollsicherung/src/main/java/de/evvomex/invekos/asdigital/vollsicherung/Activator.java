/*
 * Plugs the backup feature into the application when the OSGi bundle starts. It publishes the
 * plugin's Guice module as a service and queues a restoration-information initializer with the
 * shared initialization director.
 */
package de.evvomex.invekos.asdigital.vollsicherung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.vollsicherung.init.InitializerShowVollsicherungRestorationInformation;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Der Bundle Activator für das Vollsicherung-Plugin
 */
public class Activator implements BundleActivator
{
    @Override
    public void start(final BundleContext context) throws Exception
    {
        context.registerService(AbstractModule.class, new VollsicherungGuiceModule(), null);

        final InitializationDirector director = InitializationDirector.getInstance();

        director.addInitializer(InitializerShowVollsicherungRestorationInformation.class, InitializationDirector.PRIORITY_LOWEST, new String[] { "COMMON" });
    }

    /**
     * Left empty: the OSGi framework itself withdraws the module service registered in start when
     * the bundle stops.
     */
    @Override
    public void stop(final BundleContext context) throws Exception
    {
    }

}
