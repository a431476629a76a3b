/*
 * Bundle lifecycle hook: on start it stores the bundle context in a static field, registers the
 * Datenpakete Guice module as an AbstractModule service, and queues three initializers with the
 * shared InitializationDirector under the "COMMON" key. On stop it only clears the stored context.
 */
package de.evvomex.invekos.asdigital.datenpakete;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.datenpakete.init.InitializerAddAdditionalAntragVersandActions;
import de.evvomex.invekos.asdigital.datenpakete.init.InitializerAddGeneralPaketversandActions;
import de.evvomex.invekos.asdigital.datenpakete.init.InitializerAntragSendenButtonClicked;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	/**
	 * This is static so getContext can hand it out to the whole package. It is null before start
	 * and again after stop.
	 */
	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		Activator.context = bundleContext;

		Activator.context.registerService (AbstractModule.class, new DatenpaketeGuiceModule(), null);
		
		// Both action initializers get the same priority value, Integer.MIN_VALUE + 42. That is
		// the opposite end of the int range from the Integer.MAX_VALUE given to the button
		// initializer below.
		InitializationDirector.getInstance().addInitializer (InitializerAddAdditionalAntragVersandActions.class, 
				Integer.MIN_VALUE + 42, new String[] { "COMMON" });
		
		InitializationDirector.getInstance().addInitializer (InitializerAddGeneralPaketversandActions.class, 
				Integer.MIN_VALUE + 42, new String[] { "COMMON" });
		
		InitializationDirector.getInstance().addInitializer (InitializerAntragSendenButtonClicked.class, 
				Integer.MAX_VALUE, new String[] { "COMMON" });
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		Activator.context = null;
	}

}
