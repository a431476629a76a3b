/*
 * Starts the map plug-in. Once the platform has started it, it publishes a MapUtilGuiceModule as
 * an OSGi service of type AbstractModule and registers InitializerRefreshMapLayersOnRollback with
 * the InitializationDirector. It also resolves images relative to this plug-in's ID.
 */
package de.evvomex.invekos.gisap.ui.map;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.map.util.MapUtilGuiceModule;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "de.evvomex.invekos.gisap.ui.map"; //$NON-NLS-1$

	/**
	 * Registers the Guice module and the initializer. The priority value Integer.MIN_VALUE + 42
	 * and the tag array holding "FNN" are passed on to the director unchanged.
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// The base class starts first; if it throws, nothing below is registered.
		super.start(context);
		// register Guice module
		context.registerService(AbstractModule.class, new MapUtilGuiceModule(), null);
		// register initializer
		InitializationDirector.getInstance().addInitializer(InitializerRefreshMapLayersOnRollback.class,
				Integer.MIN_VALUE + 42, new String[] { "FNN" });
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The lookup goes by PLUGIN_ID, so the path is relative to this bundle's root.
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
