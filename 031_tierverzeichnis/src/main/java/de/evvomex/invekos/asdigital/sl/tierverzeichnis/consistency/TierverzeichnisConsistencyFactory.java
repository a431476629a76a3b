/*
 * Builds the result sections for the Mutterschaf and Mutterkuh consistency checks. Each create
 * method makes a new executor from the check category and its container, and a table selector for
 * that animal's view. The selector gets the shared row-selection strategy, and both are then
 * wrapped in a ConsistencyCheckResultsSection with a German title and messages for no errors, no
 * warnings and nothing to check. Because the class is a singleton, both sections and repeated
 * calls reuse the same injected categories, containers and strategy object. Each call returns a
 * new section, so callers decide whether to keep or rebuild it.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckExecutor;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.TableSelector;

@Singleton
public class TierverzeichnisConsistencyFactory {

	private final ConsistencyCreator 				 			 consistencyCreator;
	private final DomainObjectCheckCategory<Mutterschaf>         schafConsistencyChecks;
	private final DomainObjectCheckCategory<Mutterkuh>           kuhConsistencyChecks;
	private final MutterschafContainer                           mutterschafe;
    private final MutterkuhContainer                             mutterkuehe;
    /**
     * One strategy instance is set on both table selectors, so sheep and cow sections select rows
     * the same way.
     */
    private final TableViewBasedSelectionStrategy                tableRowSelectionStrategy;
		
	@Inject
	public TierverzeichnisConsistencyFactory(ConsistencyCreator              consistencyCreator,
			                                 DomainObjectCheckCategory<Mutterschaf> schafConsistencyChecks,
			                                 DomainObjectCheckCategory<Mutterkuh>   kuhConsistencyChecks,
			                                 MutterschafContainer            mutterschafe,
							                 MutterkuhContainer              mutterkuehe,
							                 TableViewBasedSelectionStrategy tableRowSelectionStrategy)
	{

		this.consistencyCreator   = consistencyCreator;
        this.schafConsistencyChecks = schafConsistencyChecks;
        this.kuhConsistencyChecks   = kuhConsistencyChecks;
        this.mutterschafe         = mutterschafe;
        this.mutterkuehe 		  = mutterkuehe;
        this.tableRowSelectionStrategy = tableRowSelectionStrategy;
	}
	
	public ConsistencyCheckResultsSection createMutterschafConsistencyCheckCategory () {
		
		// The executor ties the sheep check category to the live sheep container, so the checks
		// run over whatever beans the container holds when it executes.
		ConsistencyCheckExecutor<?> schafChecker = consistencyCreator.createConsistencyCheckExecutor(schafConsistencyChecks, mutterschafe);
		// The string is the id of the sheep view whose table the selector works on.
		TableSelector   						  schafTableSel = consistencyCreator.createTableSelector("de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterschafView", null, null);
		// The strategy must be set before the selector goes into the section, so the finished
		// section already uses this row selection.
		schafTableSel.setTableRowSelectionStrategy(tableRowSelectionStrategy);
		// The executor is cast to the raw type so the wildcard-typed value can be passed to the
		// constructor, and this switches off generic type checking for that argument.
		ConsistencyCheckResultsSection 		      schafResults = new ConsistencyCheckResultsSection(schafTableSel, (ConsistencyCheckExecutor)schafChecker);
		
		schafResults.setTitle("Mutterschafe und -ziegen");
		schafResults.setMessageNoErrorsFound("Keine Fehler f\u00FCr Mutterschafe/-ziegen.");
		schafResults.setMessageNoWarningsFound("Keine Hinweise f\u00FCr Mutterschafe/-ziegen.");
		schafResults.setMessageNoItemsToCheck("Keine Mutterschafe/-ziegen zur \u00DCberpr\u00FCfung vorhanden.");

		return schafResults;
	}
	
	public ConsistencyCheckResultsSection createMutterkuhConsistencyCheckCategory () {
		
		ConsistencyCheckExecutor<?> kuhChecker = consistencyCreator.createConsistencyCheckExecutor(kuhConsistencyChecks, mutterkuehe);
		// The cow selector is the same as the sheep one but targets the cow view id.
		TableSelector   						   kuhTableSel = consistencyCreator.createTableSelector("de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView", null, null);
		kuhTableSel.setTableRowSelectionStrategy(tableRowSelectionStrategy);
		ConsistencyCheckResultsSection 		 	   kuhResults = new ConsistencyCheckResultsSection(kuhTableSel, (ConsistencyCheckExecutor)kuhChecker);
		
		kuhResults.setTitle("Mutterk\u00FChe");
		kuhResults.setMessageNoErrorsFound("Keine Fehler f\u00FCr Mutterk\u00FChe.");
		kuhResults.setMessageNoWarningsFound("Keine Hinweise f\u00FCr Mutterk\u00FChe.");
		kuhResults.setMessageNoItemsToCheck("Keine Pr\u00FCfungen f\u00FCr Mutterk\u00FChe vorhanden.");

		return kuhResults;
	}

	/**
	 * These getters return the same category instances that the sections' executors use, so
	 * changes made through them affect later checks.
	 */
	public DomainObjectCheckCategory<Mutterschaf> getSchafChecks() {

		return schafConsistencyChecks;
	}
	
	public DomainObjectCheckCategory<Mutterkuh> getKuhChecks() {

		return kuhConsistencyChecks;
	}
}
