/*
 * When the OSGi framework starts this bundle, registers InitializerAntragstellerDatenView with the
 * InitializationDirector singleton, giving it the ordering value Integer.MIN_VALUE + 42 and the
 * single key "FNN"; stop leaves that registration in place.
 */
package de.evvomex.invekos.gisap.ui.zusammenfassungantragstellerdaten;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// Hands the view its dependencies before the FNN perspective opens it.
		InitializationDirector.getInstance().addInitializer(InitializerAntragstellerDatenView.class,
				Integer.MIN_VALUE + 42, new String[] { "FNN" });
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
