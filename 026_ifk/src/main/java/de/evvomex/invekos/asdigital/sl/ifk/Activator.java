/*
 * Runs when the bundle starts. It stores the bundle context in a static field, publishes an
 * IfkGuiceModuleSL instance as an AbstractModule service, and registers four initializer classes
 * with the shared InitializationDirector. Three of them go under the "IFK_SL" category and one
 * under "POSTLOGIN", all with the same priority value. Stopping the bundle only clears the static
 * context; nothing registered in start is undone here.
 */
package de.evvomex.invekos.asdigital.sl.ifk;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.stammdaten.init.InitializerAddStammdatenBackupPrefix;
import de.evvomex.invekos.stammdaten.init.InitializerIFKSL;
import de.evvomex.invekos.stammdaten.init.InitializerSchreibeStammdatenIFKFormularOnEndEditMode;
import de.evvomex.invekos.stammdaten.init.InitializerStammdatenPruefFile;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	/**
	 * Shared through getContext; it is null before start runs and again after stop.
	 */
	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext bundleContext) throws Exception {
		// This must come first because the registerService call below goes through the static
		// field, not the parameter.
		Activator.context = bundleContext;

		// This service adds the external guice bindings (UserDataReader, ResetCiraliAction)
		context.registerService(AbstractModule.class, new IfkGuiceModuleSL(), null);

		// Registriere Initialisierungsklassen
		int priority = -2147483606;
		String category = "IFK_SL";
		InitializationDirector.getInstance().addInitializer(InitializerIFKSL.class, priority, new String[] { category });
		InitializationDirector.getInstance().addInitializer(InitializerSchreibeStammdatenIFKFormularOnEndEditMode.class, priority, new String[] { category });
		InitializationDirector.getInstance().addInitializer(InitializerStammdatenPruefFile.class, priority, new String[] { category });
		// Unlike the three above, this initializer is filed under the "POSTLOGIN" category while
		// keeping the same priority.
		InitializationDirector.getInstance().addInitializer(InitializerAddStammdatenBackupPrefix.class, priority, new String[] { "POSTLOGIN" });
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		Activator.context = null;
	}

}
