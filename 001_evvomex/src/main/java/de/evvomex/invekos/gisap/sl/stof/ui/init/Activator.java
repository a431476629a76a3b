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
		// share Integer.MIN_VALUE + 43, so their order relative to each other rests with
		// InitializationDirector alone.
		InitializationDirector.getInstance().addInitializer(InitializerStobTableView.class, Integer.MIN_VALUE + 43, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStobGISAPFeatureStore.class, Integer.MAX_VALUE - 6, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerBaumStatistik.class, Integer.MIN_VALUE + 43, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStreuobstbaeume.class, Integer.MIN_VALUE + 44, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStobAttributTabelle.class, Integer.MAX_VALUE, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerStobDeleteTool.class, Integer.MIN_VALUE + 42, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerRegisterLayerProviderStobToLayerManager.class, Integer.MAX_VALUE - 4, new String[] {"FNN"});
		// The STOB shapefile must exist before the FNN map (Integer.MAX_VALUE - 5) is opened.
		InitializationDirector.getInstance().addInitializer(InitializerCreateEmptyStobFeatureStore.class, Integer.MAX_VALUE - 4, new String[] {"FNN"});
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

}
