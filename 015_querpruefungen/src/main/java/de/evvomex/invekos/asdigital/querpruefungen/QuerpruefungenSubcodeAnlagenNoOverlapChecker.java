/*
 * Checks a ticked GA field against the Schlaege carrying the given subcodes and the Anlagen
 * matching anlagenIDs. When the field is ticked, a result with text is added unless the subcode
 * area passes enoughSchlagflaecheWithSubCode and anlageWithIDExists also holds. An unticked field
 * produces no result.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenSubcodeAnlagenNoOverlapChecker extends QuerpruefungChecker {

	private String gaFeldname;

	private String subcodes;
	private String anlagenIDs;

	private String text;

	public QuerpruefungenSubcodeAnlagenNoOverlapChecker(@Assisted QuerpruefungUtil querpruefungUtil,
			@Assisted GaChecker gaChecker,
			@Assisted SchlagKulissenChecker schlagChecker, String gaFeldname, String subcodes, String anlagenIDs,
			String text, Double schwellwert) {
		// The threshold goes to the base class and is read back as the inherited schwellwert in
		// the log messages below. The area comparison itself happens in the inherited
		// enoughSchlagflaecheWithSubCode.
		super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
		this.gaFeldname = gaFeldname;
		this.subcodes = subcodes;
		this.anlagenIDs = anlagenIDs;
		this.text = text;
	}

	@Override
	protected void executeCheck() {
		boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);

		if (gaFieldsAreFilled) {
			// Cases for a ticked field: enough area with an Anlage found gives no result. Enough
			// area with no Anlage gives a result. Too little area gives a result whatever the
			// Anlagen are.
			if (enoughSchlagflaecheWithSubCode(subcodes)) {
				if (anlageWithIDExists(anlagenIDs)) {
					logger.trace("Die Fläche der Schläge mit SubCode '" + subcodes + "' liegt oberhalb des Schwellwertes '"
							+ schwellwert + "'! Anlage mit ID '" + anlagenIDs + "' existiert. Häkchen im GA bei Feld '"
							+ gaFeldname + "' ist gesetzt. Keine Plausi!");
				} else {
					logger.trace("Die Fläche der Schläge mit SubCode '" + subcodes + "' liegt oberhalb des Schwellwertes '"
							+ schwellwert + "', es gibt aber keine Anlage mit ID '" + anlagenIDs + "'! Häkchen im GA bei Feld '"
							+ gaFeldname + "' ist gesetzt --> PLAUSI");
					addCheckResult(text);
				}
			} else {
				logger.trace("Die Fläche der Schläge mit SubCode '" + subcodes + "' liegt unterhalb des Schwellwertes '"
						+ schwellwert + "'! Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Plausi!");
				addCheckResult(text);
			}
		} else {
			logger.trace("Häkchen im GA bei Feld '" + gaFeldname + "' ist nicht gesetzt. Prüfe hier nicht weiter!");
		}
	}

}
