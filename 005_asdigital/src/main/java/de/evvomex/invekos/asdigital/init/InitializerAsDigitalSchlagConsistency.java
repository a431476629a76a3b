/*
 * Builds a checker for the Bearbeitungsstatus of a Schlag through SchlagConsistencyFactory. It
 * then adds that checker as an error checker to the Schlag check category bound with
 * @Antragsebene. The checker is created in initialize rather than in the constructor, so the
 * factory is kept as a field until then.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagConsistencyFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Mit Hilfe der {@link SchlagConsistencyFactory} wird ein Prüfer für den
 * Bearbeitungsstatus erzeugt und den Schlag-Prüfungen
 * ({@link DomainObjectCheckCategory}) der Antragsebene als Fehlerprüfer hinzugefügt.
 * 
 */
public class InitializerAsDigitalSchlagConsistency implements Initializer {

	private final DomainObjectCheckCategory<ISchlag> schlagChecks;
	private final SchlagConsistencyFactory schlagConsistencyFactory;

	@Inject
	public InitializerAsDigitalSchlagConsistency(
			@Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
			SchlagConsistencyFactory schlagConsistencyFactory) {
		this.schlagChecks = schlagChecks;
		this.schlagConsistencyFactory = schlagConsistencyFactory;
	}

	@Override
	public void initialize() throws Exception {

		// It is registered with addErrorChecker, so within this category its findings are treated
		// as errors. Each initialize call creates and adds a new checker.
		schlagChecks.addErrorChecker(schlagConsistencyFactory
				.createBearbeitungsStatusChecker());
	}

}
