/*
 * Registers the initializer that handles too-small Schläge with the shared InitializationDirector
 * when the OSGi bundle starts. Stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.sl.commands;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator{
    @Override
    public void start(BundleContext context) throws Exception {
        InitializationDirector.getInstance().addInitializer(InitializerZuKleineSchlaegeLoeschen.class, Integer.MIN_VALUE + 42, "FNN");
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
