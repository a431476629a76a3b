/*
 * Starts the plausibility bundle. On start it offers a Guice module as an OSGi service and queues
 * four initializer classes with the initialization director: one under POSTLOGIN and three under
 * FNN. Stop does nothing, and a static helper loads images from this plugin.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements BundleActivator
{
    private static final String PLUGIN_ID = "de.evvomex.invekos.asdigital";

    public void start(BundleContext context) throws Exception
    {
        context.registerService(AbstractModule.class,new PlausipruefungGuiceModule(),null);
        // The POSTLOGIN initializer gets the second-largest int. The three FNN ones below pass one
        // shared value, so these arguments alone set no order among them.
        InitializationDirector.getInstance().addInitializer(InitializerPlausistatusHandler.class, Integer.MAX_VALUE-1, new String[]{"POSTLOGIN"});
        InitializationDirector.getInstance().addInitializer(InitializerFnnStatusListener.class, -2147483606, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerGaPlausiStatusSyncer.class, -2147483606, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerOpenFNNConsistencyDialogOnEditModeEnd.class, -2147483606, new String[]{"FNN"});
    }

    public void stop(BundleContext context) throws Exception
    {
    }

    public static ImageDescriptor getImageDescriptor(String path)
    {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }
}
