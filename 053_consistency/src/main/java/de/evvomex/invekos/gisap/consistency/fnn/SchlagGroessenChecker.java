/*
 * Reports a Schlag smaller than 0.01 and asks the user to delete it or merge it with a neighbour.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public class SchlagGroessenChecker extends AbstractSchlagChecker<ISchlag> {
	
	/**
	 * The comparison is strict: a size of 0.01 passes, while 0.009 produces a result showing
	 * "0.009 ha".
	 */
	private static final double THRESHOLD = 0.01;

	@Override
	protected void executeCheck(ISchlag schlag) {
		if (schlag.getGroesse() < THRESHOLD) {
			addCheckResult((DomainObject) schlag, "Schlag " + schlag.getSchlagNummer() + ": zu klein (" + schlag.getGroesse()+" ha)! " +
					"Bitte Schlag löschen oder mit benachbartem Schlag vereinen.");
		}
	}
}
