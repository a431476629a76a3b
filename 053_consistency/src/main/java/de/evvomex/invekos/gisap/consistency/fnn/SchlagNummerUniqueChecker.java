/*
 * Checks the Schlag number in two stages. First it rejects a missing, empty, non-positive or
 * non-digit number with one message and stops. It then scans every Schlag in the layer for another
 * feature that has the same number.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

public class SchlagNummerUniqueChecker extends AbstractSchlagChecker<ISchlag> {

	private final SchlagEbene<ISchlag> schlaege;

	public SchlagNummerUniqueChecker(SchlagEbene<ISchlag> schlaege) {
		this.schlaege = schlaege;
	}

	@Override
	protected void executeCheck(ISchlag schlag) {
		String regex = "[0-9]+";
		// String.valueOf turns a null number into the text "null", which fails the digit pattern.
		// This line therefore runs safely before the null check below.
		boolean matchesPattern = String.valueOf(schlag.getSchlagNummer()).trim().matches(regex);

		// A number such as 12 passes. A number of 0 or below, or one whose text is not only digits
		// (for example a minus sign), fails.
		if (schlag.getSchlagNummer() == null || schlag.getSchlagNummer().toString().equals("") || !(schlag.getSchlagNummer().intValue() > 0)
				|| !matchesPattern) {

			addCheckResult((DomainObject) schlag, "Keine gültige Schlagnummer eingetragen");
			// Returning here keeps an invalid number out of the uniqueness scan, which calls
			// equals on it.
			return;
		}

		// The helper returns -1 when no other Schlag shares the number. Any other value is the
		// duplicate number, and this check accepts only numbers above zero.
		if (isSchlagnummerUnique(schlag) > -1) {
			addCheckResult((DomainObject) schlag, "Schlagnummer " + schlag.getSchlagNummer() + " wurde mehrfach vergeben ");
		}
	}

	/*
	 * Gibt die Schlagnummer des ersten doppelt gefundenen Schlages zurück. Wenn alle Schlagnummern eindeutig sind wird ungültige
	 * Nummer -1 zurückgegeben.
	 */
	private long isSchlagnummerUnique(final ISchlag checkSchlag) {
		long doppelteSchlagNr = -1;
		for (ISchlag schlag : schlaege) {
			// The Schlag being checked is skipped by comparing feature ids. Each of two Schläge
			// that share a number finds the other one, so both are reported.
			if (!schlag.getFeatureId().equals(checkSchlag.getFeatureId())) {
				if (checkSchlag.getSchlagNummer().equals(schlag.getSchlagNummer())) {
					doppelteSchlagNr = schlag.getSchlagNummer().intValue();
					// Stops at the first match, since one duplicate is enough to report.
					break;
				}
			}
		}
		return doppelteSchlagNr;
	}
}
