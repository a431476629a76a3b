/*
 * Guice module that maps the three plausibility-check abstractions to their SL implementations, so
 * injection yields GA_PlausisSL, PruefObjectFactorySL and GaFeldnamenProviderSL.
 */
package de.evvomex.invekos.asdigital.sl.gaplausipruefung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.ga.GaFeldnamenProvider;
import de.evvomex.invekos.asdigital.plausipruefung.GA_Plausis;
import de.evvomex.invekos.asdigital.sl.plausipruefung.GA_PlausisSL;
import de.evvomex.invekos.asdigital.sl.plausipruefung.PruefObjectFactorySL;
import de.saarland.lal.ifk.PruefObjectFactory;

public class GaPlausiPruefungSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// No scope is set here, so Guice builds a new instance per injection.
		bind(PruefObjectFactory.class).to(PruefObjectFactorySL.class);
		bind(GA_Plausis.class).to(GA_PlausisSL.class);
		bind(GaFeldnamenProvider.class).to(GaFeldnamenProviderSL.class);
	}
	
}
