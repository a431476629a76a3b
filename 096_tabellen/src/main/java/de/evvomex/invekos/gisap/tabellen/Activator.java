/*
 * Bundle activator that, on start, publishes the table Guice module as an OSGi service and
 * registers two initializers with the InitializationDirector: one tagged FNN that loads the table
 * configurations and one tagged COMMON for the tooltips. Stopping does nothing.
 */
package de.evvomex.invekos.gisap.tabellen;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.tabellen.init.InitializerAttributtabellenTooltips;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(AbstractModule.class, new TabellenGuiceModule(), null);
        InitializationDirector.getInstance()
        			.addInitializer(InitializerAttributTabellen.class,
        					Integer.MAX_VALUE,
        					new String[]{"FNN"});

        InitializationDirector.getInstance()
				.addInitializer(InitializerAttributtabellenTooltips.class,
						Integer.MAX_VALUE,
						new String[]{"COMMON"});
    }

    @Override
    public void stop(BundleContext context) throws Exception {

    }
}
