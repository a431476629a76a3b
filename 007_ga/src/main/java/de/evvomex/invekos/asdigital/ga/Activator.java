/*
 * Registers the GA Guice module as an OSGi service and hands five initializer classes to the
 * shared InitializationDirector. Each class comes with an int value and one group tag ("IFK",
 * "POSTLOGIN" or "COMMON"). All of this happens in start; stop is empty, so nothing registered
 * here is undone when the bundle stops.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.ga.init.InitializerDomainConsistencyCheckListenerForGA;
import de.evvomex.invekos.asdigital.ga.init.InitializerGAInfo;
import de.evvomex.invekos.asdigital.ga.init.InitializerGaMainMenuTile;
import de.evvomex.invekos.asdigital.ga.init.InitializerGaSpeichernOnApplicationShutdown;
import de.evvomex.invekos.asdigital.ga.init.InitializerPlausiPruefung;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Wird beim Starten der OSGi-Application vom OSGi-Framework aufgerufen.
 * 
 */
public class Activator implements BundleActivator {
	
	
	/**
	 * Registriert unser Guice-Modul und meldet den Initialisierungsteil
	 * fuer die jeweilige Application am entsprechenden Director.
	 * @param context OSGi-Context der Anwendung
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		
		// The module is registered under the AbstractModule type, so a lookup by that interface
		// finds GaGuiceModule; null means the service carries no properties.
		context.registerService(AbstractModule.class, 
				new GaGuiceModule(), null);
		
				
		// Every call goes to the same director singleton and passes a class, not an instance, so
		// creating the initializers is left to the director.
		InitializationDirector.getInstance().addInitializer(InitializerPlausiPruefung.class, Integer.MIN_VALUE + 42,
				                                            new String[]{"IFK"});
		
		InitializationDirector.getInstance().addInitializer(InitializerGAInfo.class, 
				                                            Integer.MAX_VALUE, new String[]{"POSTLOGIN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerGaSpeichernOnApplicationShutdown.class, 
				Integer.MAX_VALUE, new String[]{"POSTLOGIN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerDomainConsistencyCheckListenerForGA.class, 
				Integer.MAX_VALUE, new String[]{"COMMON"});
		
		// Uses the same value, Integer.MIN_VALUE + 42, as the plausibility initializer, yet sits
		// in the POSTLOGIN group, whose other two entries use Integer.MAX_VALUE.
		InitializationDirector.getInstance().addInitializer(InitializerGaMainMenuTile.class, Integer.MIN_VALUE + 42,
                new String[]{"POSTLOGIN"});

			
	}

	
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
