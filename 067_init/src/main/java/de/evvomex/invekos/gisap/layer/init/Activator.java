/*
 * At bundle start, registers four initializer classes with the shared InitializationDirector, each
 * with an integer priority and the same one-element string array "FNN". Stopping the bundle undoes
 * nothing.
 */
package de.evvomex.invekos.gisap.layer.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(final BundleContext bundleContext) throws Exception {
		InitializationDirector.getInstance().addInitializer( InitializerLayer.class                , Integer.MAX_VALUE - 3, new String[]{ "FNN" });
		InitializationDirector.getInstance().addInitializer( InitializerGeoSystem.class             , Integer.MAX_VALUE - 2, new String[]{ "FNN" });
		// This priority sits at the far low end of the int range, while the other three sit within
		// three of Integer.MAX_VALUE. It is therefore kept apart from them in whatever order the
		// director applies.
		InitializationDirector.getInstance().addInitializer( InitializerLayerMetaInfoRegistry.class, Integer.MIN_VALUE + 42, new String[]{ "FNN" });
		InitializationDirector.getInstance().addInitializer( InitializerDeleteDefectPrjFiles.class , Integer.MAX_VALUE, new String[]{ "FNN" });
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(final BundleContext context) throws Exception {
	}
}
