/*
 * Guice module that points GAInfo, PlausipruefungExecutor and PlausifileExtensionEntryProvider at
 * their SL implementations. It also has Guice inject the static members of
 * QuerpruefungenGaCreatorCollection. Activator registers an instance as an AbstractModule service.
 */
package de.evvomex.invekos.asdigital.sl.querplausis.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntryProvider;
import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutor;
import de.evvomex.invekos.asdigital.sl.querplausis.GAInfoSL;
import de.evvomex.invekos.asdigital.sl.querplausis.PlausifileExtensionEntryProviderSL;
import de.evvomex.invekos.asdigital.sl.querplausis.PlausipruefungExecutorSL;
import de.evvomex.invekos.asdigital.sl.querplausis.QuerpruefungenGaCreatorCollection;

/**
 * Das Modul initialisiert die Bindings für GAInfo, PlausipruefungExecutor und PlausifileExtensionEntryProvider.
 * Auch wird mit requestStaticInjection sichergestellt, dass statische Factories initialisiert werden (z.B.
 * {@link QuerpruefungenGaCreatorCollection})
 */
public class QuerplausisGuiceModule extends AbstractModule
{
	public QuerplausisGuiceModule()
	{
	}

	@Override
	protected void configure()
	{
		// Guice performs static injection while it creates the injector, so the static members are
		// set before any class can use them through that injector.
		requestStaticInjection(QuerpruefungenGaCreatorCollection.class);

		// Callers asking for the GAInfo interface receive GAInfoSL;
		// InitializerStobQuerConsistencyChecks asks for GAInfoSL directly.
		bind(GAInfo.class).to(GAInfoSL.class);
		bind(PlausipruefungExecutor.class).to(PlausipruefungExecutorSL.class);
		bind(PlausifileExtensionEntryProvider.class).to(PlausifileExtensionEntryProviderSL.class);
	}
}
