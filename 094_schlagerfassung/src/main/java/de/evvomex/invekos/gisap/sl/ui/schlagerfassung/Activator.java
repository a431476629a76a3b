/*
 * Registers the SL Schlagerfassung Guice module as an OSGi service under AbstractModule when the
 * bundle starts, and adds two initializers, each tagged "FNN", to the shared
 * InitializationDirector; stopping the bundle does nothing.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(AbstractModule.class, new SchlagerfassungSLGuiceModule(), null);
        // The two numeric values passed here differ by two, so each initializer gets its own
        // value.
        InitializationDirector.getInstance().addInitializer(InitializerSchlagerfassungViewSL.class, -2147483606, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerUiAntragsschlagEbene.class, -2147483604, new String[]{"FNN"});
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
