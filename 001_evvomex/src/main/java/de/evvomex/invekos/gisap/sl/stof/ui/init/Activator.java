package de.evvomex.invekos.gisap.sl.stof.ui.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers this bundle's initializers with the shared InitializationDirector at bundle start;
 * stop() removes nothing again.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		// The integer is each initializer's ordering value. This one and InitializerBaumStatistik
		// share -2147483605, so their order relative to each other rests with
		// InitializationDirector alone.
		InitializationDirector.getInstance().addInitializer(InitializerStobTableView.class, -2147483605, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStobGISAPFeatureStore.class, 2147483641, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerBaumStatistik.class, -2147483605, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStreuobstbaeume.class, -2147483604, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStobAttributTabelle.class, Integer.MAX_VALUE, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStobDeleteTool.class, -2147483606, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerRegisterLayerProviderStobToLayerManager.class, 2147483643, new String[] {"FNN"});
		// The STOB shapefile must exist before the FNN map (Integer.MAX_VALUE - 5) is opened.
		InitializationDirector.getInstance().addInitializer(InitializerCreateEmptyStobFeatureStore.class, Integer.MAX_VALUE - 4, new String[] {"FNN"});
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

}
