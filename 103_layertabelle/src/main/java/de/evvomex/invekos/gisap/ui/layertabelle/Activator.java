/*
 * When the bundle starts, registers the layer table Guice module as an OSGi service. It also adds
 * the layer table initializer class to the InitializationDirector under the key "FNN", with a
 * fixed number.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// register Guice module
		context.registerService(AbstractModule.class, new LayerTabelleGuiceModule(), null);
		InitializationDirector.getInstance().addInitializer(
				InitializerAddLayerTabellenViewToTabellenViewPartInitializers.class, -2147483606, new String[] { "FNN" });
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
