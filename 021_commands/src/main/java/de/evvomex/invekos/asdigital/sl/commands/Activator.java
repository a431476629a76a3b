/*
 * Registers this bundle's Guice modules as OSGi services when the bundle starts, and queues four
 * initializers with the shared InitializationDirector, each tagged "FNN" and given an integer
 * priority. stop is empty.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.commands.begehung.InitializerBegehungSchlagAbgleich;
import de.evvomex.invekos.asdigital.sl.commands.begehung.InitializerBegehungShapefile;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.sl.commands.CommandsGuiceModuleSL;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    
    public void start (BundleContext context) throws Exception
    {
        // Hands the Landwirt variant of the Kulturart command class to the shared SL module. The
        // null third argument registers the service without properties.
        context.registerService(AbstractModule.class, (new CommandsGuiceModuleSL(SetKulturartInAntragsschlagLandwirtSL.class)), null);
        context.registerService(AbstractModule.class, (new CommandsGuiceModuleAsDigitalSL()), null);
        // The two multipolygon-split initializers share priority -2147483606, close to
        // Integer.MIN_VALUE. The two Begehung initializers use values close to Integer.MAX_VALUE.
        InitializationDirector.getInstance().addInitializer(InitializerRegisterSchlagMultipolygonSplitForPreCommitEvent.class, -2147483606, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerSplittedMultipolygonSchlaegeMessenger.class, -2147483606, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerBegehungShapefile.class, 2147483643, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerBegehungSchlagAbgleich.class, 2147483641, new String[]{"FNN"});
    }
    
    /**
     * Nothing registered or queued in start is undone here.
     */
    public void stop (BundleContext bundleContext) throws Exception
    {
    
    }
    
}
