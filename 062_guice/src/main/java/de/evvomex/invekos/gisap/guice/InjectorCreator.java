/*
 * Starts the framework's own bundles, looks up every service registered under AbstractModule, and
 * builds a Guice injector from those modules. One static instance, created by initInstance, is
 * what getInstance returns, and it stays null until initInstance has run.
 */
package de.evvomex.invekos.gisap.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.services.OSGiFramework;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.osgi.framework.ServiceReference;

public class InjectorCreator {

	private static InjectorCreator instance;
	
	private final List<AbstractModule> guiceModules;
	private final OSGiFramework osgiFramework;
 	private static Logger logger = Logger.getLogger(InjectorCreator.class);
	

	public static void initInstance(OSGiFramework osgiFramework) {
		instance = new InjectorCreator(osgiFramework);
		logger.debug("---------- Initialized InjectCreator");
	}
	
	public static InjectorCreator getInstance() {
		return instance;
	}

	public InjectorCreator(OSGiFramework osgiFramework) {
		this.osgiFramework = osgiFramework;
		this.guiceModules = new ArrayList<AbstractModule>();
	}
	
	public Injector createInjector() throws Exception {
		osgiFramework.startOwnBundles();
	    ServiceReference[] guiceServices = 
	    		osgiFramework.getAllServiceReferences(AbstractModule.class);
		logger.debug("##### Guice-Services ####");
	    // When the lookup returns null, no injector is built and createInjector returns null, so
	    // callers must handle that result.
	    if (guiceServices != null) {
	    	retrieveGuiceModules(guiceServices);
	    	return Guice.createInjector(guiceModules);	    	
	    } else {
	    	logger.debug("No Guice services found");
	    	return null;
	    }
	}

	/**
	 * Casts each referenced service to AbstractModule and appends it to guiceModules in array
	 * order, logging the class name of each.
	 */
	private void retrieveGuiceModules(
			final ServiceReference<?>[] guiceServices) {
		for (int i=0; i<guiceServices.length; i++) {		    		
		    AbstractModule guiceModule = 
		    		(AbstractModule)osgiFramework.getService(
		    				guiceServices[i]);
		    guiceModules.add(guiceModule);
    		logger.debug(guiceModule.getClass().getName());
		}
	}
	
}
