package de.evvomex.invekos.gisap.ui.layertree;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.layertree.views.LayerTreeViewsGuiceModule;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "de.evvomex.invekos.gisap.ui.layertree"; //$NON-NLS-1$

    // The shared instance
    private static Activator plugin;

    public static final String LAYER_IMAGE = "layer.gif";

    /**
     * 
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry)
     */
    @Override
    protected void initializeImageRegistry( ImageRegistry registry ) {
        // The descriptor is stored under LAYER_IMAGE, the key IconCreatorUtil.getDefaultUdigImage
        // reads back; the registry creates and disposes the image itself.
        Bundle bundle = Platform.getBundle(PLUGIN_ID);
        IPath path = new Path("icons/" + LAYER_IMAGE);
        URL url = FileLocator.find(bundle, path, null);
        ImageDescriptor desc = ImageDescriptor.createFromURL(url);
        registry.put(LAYER_IMAGE, desc);
    }

    /**
     * The constructor
     */
    public Activator(){
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
     */
    public void start( BundleContext context ) throws Exception {
        super.start(context);
        // Set only after super.start succeeded, so getDefault is non-null just between start and
        // stop; getDefaultUdigImage depends on that.
        plugin = this;

        // register Guice module
        context.registerService(AbstractModule.class, new LayerTreeViewsGuiceModule(), null);

        // register initializer
        InitializationDirector.getInstance()
                .addInitializer(InitializerInvekosLayersView.class, -2147483606, new String[] { "FNN" });
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop( BundleContext context ) throws Exception {
        // Cleared before super.stop, so getDefault returns null as soon as shutdown begins.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in
     * relative path
     * 
     * @param path
     *            the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor( String path ) {
        // The path is relative to this bundle's root, for example "icons/checked.gif".
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
    }
}
