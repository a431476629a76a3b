/*
 * Hands out command instances through the injector inherited from AbstractGuiceBasedFactory.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

/**
 * Factory fuer Commands, die mit Planungsschlaegen verbunden sind.
 *
 */
public class PlanungsschlagCommandFactory extends AbstractGuiceBasedFactory {


		
	/**
	 * Each call asks the injector, so the scope bound for the command class decides whether
	 * instances are shared.
	 */
	public ManuelleUebernahmeVorjahresplanungsschlagCommand createManuelleUebernahmeVorjahresplanungCommand() {
		return injector.getInstance(ManuelleUebernahmeVorjahresplanungsschlagCommand.class);
	}



	
}
