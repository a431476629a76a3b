/*
 * Builds a Schlag checker as an anonymous subclass. It reports a Schlag whose crop code
 * CodeA.isUngueltig rejects, and the message names the Schlag number.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.consistency.ConsistencyChecker;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public class ISchlagConsistencyFactory {

	public ConsistencyChecker<ISchlag> createSchlagHasValidKulturartChecker() {
		return new AbstractSchlagChecker<ISchlag>() {
			@Override
			protected void executeCheck(ISchlag schlag) {
				// The validity rule, including the handling of a missing code, lies entirely in
				// CodeA.isUngueltig.
				if (CodeA.isUngueltig(schlag.getCodeA())) {
					addCheckResult((DomainObject) schlag, 
							"Kulturart der Schlagnummer " + schlag.getSchlagNummer() + " wurde noch nicht vergeben/fehlt noch ");
				}					
			}
		};
	}
}
