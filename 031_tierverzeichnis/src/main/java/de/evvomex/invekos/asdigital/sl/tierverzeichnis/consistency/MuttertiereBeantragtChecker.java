/*
 * Warns when not every animal in the Tierverzeichnis has an Art marked as applied for the coupled
 * Muttertierprämie. It walks the TierContainer once, counting all animals and those whose Art is
 * set and beantragt. It adds one check result when the second count is lower, e.g. 10 and 7.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierContainer;
import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;

import java.util.Iterator;

/**
 * Dieser Checker meldet, wenn nicht für alle Muttertiere im TVZ die gekoppelte
 * Muttertierprämie beantragt ist.
 */
public class MuttertiereBeantragtChecker extends AbstractCommonConsistencyChecker {

	private TierContainer tierContainer;
	/**
	 * Used only as the animal label in the message; it does not filter which animals are counted.
	 */
	private String tierart;
	
	public MuttertiereBeantragtChecker(TierContainer tierContainer, String tierart) {
		this.tierContainer = tierContainer;
		this.tierart = tierart;
	}
	
	@Override
	protected void executeCheck() throws Exception {
		if (tierContainer.isEmpty()) {
			return;
		}
		
		
		int muttertiereGesamt = 0;
		int muttertiereBeantragt = 0;
		
		Iterator<Tier> iter = tierContainer.iterator();
		while (iter.hasNext()) {
			Tier t = iter.next();
			muttertiereGesamt++;
			// An animal without Art counts as not applied for.
			if (t.getArt() != null && t.getArt().isBeantragt()) {
				muttertiereBeantragt++;
			}
		}
		
		if (muttertiereBeantragt < muttertiereGesamt) {
			this.addCheckResult(
					"Sie haben " + muttertiereGesamt + " " + tierart + " im TVZ. Sie haben nur für "
					+ muttertiereBeantragt + " Tiere die gekoppelte Muttertierprämie beantragt.");
		}
	}

}
