/*
 * Consistency check that reports a Vorabkontroll result whose ID is below zero, using the result's
 * own info text as the message; IDs of zero or above pass.
 */
package de.evvomex.invekos.asdigital.precheck.consistency;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.gisap.consistency.AbstractConsistencyChecker;

/**
 * Meldet Vorabkontrollergebnisse mit negativer ID als Fehler.
 * 
 */
public class VorabkontrollSelfOverlapChecker extends AbstractConsistencyChecker<VorabkontrollErgebnis> {

	@Override
	protected void executeCheck(VorabkontrollErgebnis domainObject) {
		if ( domainObject.getID() < 0 ) {
			addCheckResult(domainObject, domainObject.getInfo());
		}
	}

}
