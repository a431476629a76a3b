package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// register Guice module
		context.registerService(AbstractModule.class, new LayerTabelleGuiceModule(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
