/*
 * Guice module that binds the shared abstract types to their SL implementations and generates an
 * implementation of CommandCreatorAsDigitalSL. The Activator registers one instance of it as an
 * OSGi AbstractModule service.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.commands.DataResetStarter;
import de.evvomex.invekos.asdigital.commands.FnnReportCommandFactory;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.gisap.commands.edit.FremdSchlagAttributUebernehmer;
import de.evvomex.invekos.gisap.commands.edit.SchlagMultiPolygonSplitPerformer;
import de.evvomex.invekos.gisap.sl.commands.edit.FremdSchlagAttributUebernehmerAntragsschlagSL;

public class CommandsGuiceModuleAsDigitalSL extends AbstractModule{

	@Override
	protected void configure() {
		

		/**
		 * Binds the base class to the subclass
		 */
		bind(FremdSchlagAttributUebernehmer.class).to(FremdSchlagAttributUebernehmerAntragsschlagSL.class);
		bind(DataResetStarter.class).to(DataResetStarterImpl.class);
		bind(FnnReportCommandFactory.class).to(FnnReportCommandFactorySL.class);
		// SchlagMultiPolygonSplitPerformerSL is annotated @Singleton, so every injection of the
		// performer type shares one instance and its settings.
		bind(SchlagMultiPolygonSplitPerformer.class).to(SchlagMultiPolygonSplitPerformerSL.class);
		bind(StammdatenManager.class).to(StammdatenManagerSL.class);
		// Asks Guice to inject the static members of StammdatenManagerSL when the injector is
		// created. The instance itself is built through the binding above.
		requestStaticInjection(StammdatenManagerSL.class);
		

        // Makes the command factory available for injection.
        install( new FactoryModuleBuilder().build( CommandCreatorAsDigitalSL.class ) );
        

		

	}

}
