/*
 * Singleton factory for the Antragsschläge results section. createCheckResultsSection builds an
 * executor over the application-level Schlag layer, a Schlag table selector and the section's
 * texts. The section built last is stored in shared state for later lookup through
 * getCheckResultsSection. The factory also supplies a checker that flags unconfirmed Schläge.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckExecutor;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.SchlagChecker;
import de.evvomex.invekos.gisap.consistency.TableSelector;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.DomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

@Singleton
public class SchlagConsistencyFactory {

	private final DomainObjectCheckCategory<Schlag> schlagChecks;
	private final ConsistencyCreator consistencyCreator;
	private final ConsistencyFactory consistencyFactory;
	private final SchlagEbene<Schlag> antragsSchlaege;
	/**
	 * Stays null until createCheckResultsSection runs, and is replaced on every later call.
	 */
	private ConsistencyCheckResultsSection section;

	@Inject
	public SchlagConsistencyFactory(DomainObjectCheckCategory<Schlag> schlagChecks,
			ConsistencyCreator consistencyCreator,
			ConsistencyFactory consistencyFactory,
			@Antragsebene SchlagEbene<Schlag> antragsSchlaege) {
		this.schlagChecks = schlagChecks;
		this.consistencyCreator = consistencyCreator;
		this.consistencyFactory = consistencyFactory;
		this.antragsSchlaege = antragsSchlaege;
	}

	public ConsistencyCheckResultsSection createCheckResultsSection() {
		ConsistencyCheckExecutor<?> executor = consistencyCreator.createConsistencyCheckExecutor(schlagChecks, 
																									(DomainObjectContainer) antragsSchlaege);
		TableSelector tableSelector = consistencyFactory.createSchlagTableSelector();
		section = new ConsistencyCheckResultsSection(tableSelector, executor);
		section.setTitle("mit Antragsschlägen");
		section.setMessageNoErrorsFound("Keine Fehler für Antragsschläge.");
		section.setMessageNoWarningsFound("Keine Hinweise für Antragsschläge.");
		section.setMessageNoItemsToCheck("Keine Antragsschläge zur Überprüfung vorhanden.");
		return section;
	}

	/**
	 * Returns null if createCheckResultsSection has not been called yet.
	 */
	public ConsistencyCheckResultsSection getCheckResultsSection() {
		return section;
	}

	/**
	 * A new anonymous checker is built on every call.
	 */
	public SchlagChecker<Schlag> createBearbeitungsStatusChecker() {
		return new AbstractSchlagChecker<Schlag>() {
			@Override
			protected void executeCheck(Schlag schlag) {
				// Every Schlag for which isBestaetigt is false gets a result that tells the user
				// to check the geometry in edit mode and save.
				if (!schlag.isBestaetigt()) {
					addCheckResult((DomainObject) schlag, "Schlag " + schlag.getSchlagNummer()
							+ " wurde noch nicht bearbeitet. (Überprüfen Sie die Schlaggeometrie bei aktivem Bearbeitungsmodus und bestätigen Sie durch speichern) ");
				}
			};
		};
	}
}
