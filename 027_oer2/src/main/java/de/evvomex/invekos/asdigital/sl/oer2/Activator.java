/*
 * Publishes the bundle's Guice module as an OSGi service typed as AbstractModule when the bundle
 * starts.
 */
package de.evvomex.invekos.asdigital.sl.oer2;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    public Activator() {

    }

    public void start(BundleContext context) throws Exception {
	
	Oer2GuiceModule oer2GuiceModule = new Oer2GuiceModule();
	context.registerService(AbstractModule.class, oer2GuiceModule, null);

    }

    /**
     * No cleanup is needed here, because OSGi unregisters a bundle's services automatically when
     * the bundle stops.
     */
    public void stop(BundleContext context) throws Exception {
	
	// nothing to do here ...    
    
    }

}
