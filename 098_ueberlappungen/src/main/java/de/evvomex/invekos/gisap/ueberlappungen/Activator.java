/*
 * Registers a new SchlagUeberlappungenGuiceModule with the OSGi framework as a service of type
 * AbstractModule, without properties, when the bundle starts; stop does nothing.
 */
package de.evvomex.invekos.gisap.ueberlappungen;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registriert beim Start des Bundles das Guice-Modul der Überlappungs-Komponente.
 **/
public class Activator implements BundleActivator {
	  public void start(BundleContext context) throws Exception {
	      context.registerService(AbstractModule.class, new SchlagUeberlappungenGuiceModule(), null);
	   }

	   public void stop(BundleContext context) throws Exception {

	    }
}
