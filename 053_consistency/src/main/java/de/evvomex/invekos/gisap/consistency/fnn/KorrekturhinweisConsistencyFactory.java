/*
 * Assembles the results section for Korrekturhinweis checks. It pairs the injected check category
 * with the injected container in an executor. It builds a table selector keyed on the
 * Korrekturhinweis id attribute, then sets the section's title and empty-state messages.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.consistency.ConsistencyCheckExecutor;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.TableSelector;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.KorrekturhinweisContainer;
import de.evvomex.invekos.gisap.features.FieldNameProvider;

public class KorrekturhinweisConsistencyFactory {
	
	/**
	 * Holds the checks to run on each Korrekturhinweis.
	 */
	private final DomainObjectCheckCategory<Korrekturhinweis> korrekturChecks;
	private final ConsistencyCreator consistencyCreator;
	private final ConsistencyFactory consistencyFactory;
	/**
	 * Holds the objects the executor iterates over.
	 */
	private final KorrekturhinweisContainer<?> korrekturhinweise;
	/**
	 * Maps the logical field "id" to the attribute name the table selector filters on.
	 */
	private final FieldNameProvider korrekturhinweisFieldNameProvider;

	@Inject
	public KorrekturhinweisConsistencyFactory(DomainObjectCheckCategory<Korrekturhinweis> korrekturChecks,
											  ConsistencyCreator consistencyCreator,
											  ConsistencyFactory consistencyFactory, 
											  KorrekturhinweisContainer<?> korrekturhinweise,
											  @Named("KorrekturHinweisFieldNameProvider")  FieldNameProvider korrekturhinweisFieldNameProvider) {
		this.korrekturChecks = korrekturChecks;
		this.consistencyCreator = consistencyCreator;
		this.consistencyFactory = consistencyFactory;
		this.korrekturhinweise = korrekturhinweise;
		this.korrekturhinweisFieldNameProvider = korrekturhinweisFieldNameProvider;
	}

	/**
	 * Each call builds a new executor, selector and section, and none of them is kept by this
	 * factory.
	 */
	public ConsistencyCheckResultsSection createCheckResultsSection() {
		ConsistencyCheckExecutor<?> executor = consistencyCreator.createConsistencyCheckExecutor(korrekturChecks, korrekturhinweise);
		// The attribute name comes from the provider instead of being written literally, so the
		// selector's filter follows however the provider names the id field.
		String korrekturhinweisIDAttributeName = korrekturhinweisFieldNameProvider.getFieldNameByID("id");
		TableSelector tableSelector = consistencyFactory.createKorrekturhinweisTableSelector(korrekturhinweisIDAttributeName);
		ConsistencyCheckResultsSection section = new ConsistencyCheckResultsSection(tableSelector, executor);
		section.setTitle(Messages.KorrekturhinweisConsistencyChecker_Title);
		// All three empty-state texts embed the localized title, so they follow the bundle's
		// wording.
		section.setMessageNoErrorsFound("Keine Fehler für " + Messages.KorrekturhinweisConsistencyChecker_Title + ".");
		section.setMessageNoWarningsFound("Keine Hinweise für " + Messages.KorrekturhinweisConsistencyChecker_Title + ".");
		section.setMessageNoItemsToCheck("Keine " + Messages.KorrekturhinweisConsistencyChecker_Title + " zur Überprüfung vorhanden.");
		return section;
	}
}
