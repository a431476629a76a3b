/*
 * Assembles the consistency-check result section for Planungsschlaege. It combines a check
 * executor built from the injected check category and Planungsschlag SchlagEbene, a table selector
 * tied to the Planungsschlag table view and layer, and fixed German titles and empty-state
 * messages. Guice shares one instance of this factory, but each call builds a new executor,
 * selector and section.
 */
package de.evvomex.invekos.asdigital.sl.planung.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckExecutor;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.TableSelector;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

/**
 * Enthaelt alle Funktionen zum Erzeugen der Pruefurgs-Ergebnisansichten fuer die Planungsebene.
 *
 */

@Singleton
public class PlanungConsistencyFactory {

	private final DomainObjectCheckCategory<Planungsschlag> checkCategory;
	private final ConsistencyCreator consistencyCreator;
	private final LayerProviderPlanung layerProvider;
	private final SchlagEbene<Planungsschlag> planungsschlagEbene;

	@Inject
	public PlanungConsistencyFactory(
			DomainObjectCheckCategory<Planungsschlag> checkCategory,
			ConsistencyCreator konsistenzCreator,
			LayerProviderPlanung layerProvider,
			SchlagEbene<Planungsschlag> planungsschlagEbene) {
		this.checkCategory = checkCategory;
		this.consistencyCreator = konsistenzCreator;
		this.layerProvider = layerProvider;
		this.planungsschlagEbene = planungsschlagEbene;
	}


	/**
	 * Erzeugt die Ansicht fuer die CHeck-Ergebnisse fuer die Planungsschlaege.
	 */
	public ConsistencyCheckResultsSection createPlanungsschlagCheckResultSection() {
		// The unannotated category injected here is the one the Guice module links to the
		// Planungsebene-annotated provider.
		ConsistencyCheckExecutor<?> executor = consistencyCreator.createConsistencyCheckExecutor(checkCategory, planungsschlagEbene);
		// The selector ties results to the Planungsschlag table view by its view id and to the
		// Planschlag layer, passing "ID" as the key attribute name.
		TableSelector planungsschlagTableSelector =
				consistencyCreator.createTableSelector(
						"de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView",
						layerProvider.getPlanschlagLayer(),
						"ID");

		// The wildcard-typed executor goes through a raw cast to fit the section constructor.
		ConsistencyCheckResultsSection section = new ConsistencyCheckResultsSection(planungsschlagTableSelector, (ConsistencyCheckExecutor) executor);
		section.setTitle("Planungsschläge");
		section.setMessageNoErrorsFound("Keine Fehler für Planungsschläge.");
		section.setMessageNoWarningsFound("Keine Hinweise für Planungsschläge.");
		section.setMessageNoItemsToCheck("Keine Planungsschläge zur Überprüfung vorhanden.");
		return section;
	}

}
