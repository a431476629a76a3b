/*
 * Registers two initializers with the shared InitializationDirector when the bundle starts: one
 * adds the Saatgut column setup to the Schlag table, the other loads each Schlag's Saatgut entries
 * into containers.
 */
package de.evvomex.invekos.gisap.ui.saatgut;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.saatgut.container.InitializerSaatgutConverter;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{

	/**
	 * Einsprungspunkt des Bundles. Registriert die Saatgut-Initializer beim InitializationDirector
	 **/
	@Override
	public void start(BundleContext context) throws Exception
	{
		// Both calls pass the same number and the same one-element string array, so the two
		// initializers are registered with identical settings.
		InitializationDirector.getInstance().addInitializer( //
				InitializerSaatgut.class, //
				-2147483606, //
				new String[] { "FNN" });

		InitializationDirector.getInstance().addInitializer( //
				InitializerSaatgutConverter.class, //
				-2147483606, //
				new String[] { "FNN" });
		
	}

	/**
	 * Aufgeräumt wird bei Beendigung nichts
	 **/
	@Override
	public void stop(BundleContext context) throws Exception
	{

	}
}
