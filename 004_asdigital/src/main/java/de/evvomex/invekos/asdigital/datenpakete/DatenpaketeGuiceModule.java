/*
 * Guice module for the Datenpakete bundle. It installs an assisted-inject factory, has static
 * fields injected on four helper classes, and provides three singletons qualified with @Antrag.
 * Together these give every injection point that asks for them one shared Antrag-specific
 * container, Vorgangsnummer and send-information object.
 */
package de.evvomex.invekos.asdigital.datenpakete;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.datenpakete.antrag.Antrag;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragActionCreator;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragActionFactory;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragsdatenUtil;
import de.evvomex.invekos.asdigital.datenpakete.antrag.Antragspaket;
import de.evvomex.invekos.asdigital.datenpakete.antrag.DocumentsCreator;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.Vorgangsnummer;

public class DatenpaketeGuiceModule extends AbstractModule {

	protected void configure() {

		// FactoryModuleBuilder generates the implementation of the AntragActionCreator interface.
		// Its methods build objects from a mix of injected dependencies and caller-supplied
		// arguments.
		install (new FactoryModuleBuilder().build (AntragActionCreator.class));

		// Static injection fills the @Inject static members of these classes once the injector is
		// created. Code reading those members before that point sees them unset.
		requestStaticInjection (AntragActionFactory.class);
		
		requestStaticInjection(DocumentsCreator.class);
		
		requestStaticInjection(AntragsdatenUtil.class);
		requestStaticInjection(Antragspaket.class);
	}

	@Provides
	@Antrag
	@Singleton
	private AdditionalPaketVersandActionContainer createAdditionalPaketVersandActionContainer() {
		return new AdditionalPaketVersandActionContainer();
	}
	
	@Provides
	@Antrag
	@Singleton
	private Vorgangsnummer createVorgangsnummer() {
		return new Vorgangsnummer();
	}

	@Provides
	@Antrag
	@Singleton
	private DatenpaketVersandInformation createDatenpaketVersandInformation() {
		return new DatenpaketVersandInformation();
	}


}
