/*
 * Flags a Schlag whose crop code is 701 or 866 but whose Saatgut text is missing. Every other
 * code, and a missing code, passes.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public class HanfSorteMengeChecker extends AbstractSchlagChecker<ISchlag> {

/**
 * Both constants are compared with the integer form of the Schlag's CodeA.
 */
private static final int HANF_KTA = 701;
private static final int HANFMISCHUNG_KTA = 866;

	@Override
	protected void executeCheck(ISchlag schlag) {
		CodeA codeA = schlag.getCodeA();
		if (codeA != null && 
			(codeA.getCodeAsInt().equals(HANF_KTA) || codeA.getCodeAsInt().equals(HANFMISCHUNG_KTA) )) {
			String saatgut = schlag.getSaatgut();
			// A null value and an empty string both count as a missing Saatgut entry.
			if (saatgut == null || saatgut.isEmpty()) {
				addCheckResult((DomainObject) schlag, "Für Schlag " + schlag.getSchlagNummer() + " muss für mindestens eine Hanf-Sorte eine Aussaatmenge angegeben werden.");
			}
		}
	}
}
