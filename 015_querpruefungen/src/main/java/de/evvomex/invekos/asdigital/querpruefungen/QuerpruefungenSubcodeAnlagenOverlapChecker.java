/*
 * Checks an unticked GA field against the Schlaege carrying the given subcodes and the Anlagen
 * matching anlagenIDs. A result with text is added only when the field is not ticked,
 * enoughSchlagflaecheWithSubCode holds and anlageWithIDExists finds a match. A ticked field stops
 * the check with a trace message.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenSubcodeAnlagenOverlapChecker extends QuerpruefungChecker {

	private String gaFeldname;

	private String subcodes;
	private String anlagenIDs;

	private String text;

	public QuerpruefungenSubcodeAnlagenOverlapChecker(@Assisted QuerpruefungUtil querpruefungUtil,
			@Assisted GaChecker gaChecker,
			@Assisted SchlagKulissenChecker schlagChecker, String gaFeldname, String subcodes, String anlagenIDs,
			String text, Double schwellwert) {
		// The threshold goes to the base class. This class reads it back only through the
		// inherited schwellwert field and the inherited area test.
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
			logger.trace("Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Prüfe hier nicht weiter!");
		} else {
			// Unlike the ticked-field counterpart, too little area or a missing Anlage both mean
			// no finding here. The check fires only when the FNN data fully supports the GA entry
			// that is absent.
			if (enoughSchlagflaecheWithSubCode(subcodes)) {
				if (anlageWithIDExists(anlagenIDs)) {
					logger.trace("Die Fläche der Schläge mit SubCode '" + subcodes + "' liegt oberhalb des Schwellwertes '"
							+ schwellwert + "'! Anlage mit ID '" + anlagenIDs + "' ist vorhanden. Häkchen im GA bei Feld '"
							+ gaFeldname + "' ist nicht gesetzt. Plausi!");
					addCheckResult(text);
				} else {
					logger.trace("Die Fläche der Schläge mit SubCode '" + subcodes + "' liegt zwar oberhalb des Schwellwertes '"
							+ schwellwert + "'! Aber die Anlage mit ID '" + anlagenIDs + "' ist NICHT vorhanden. Häkchen im GA bei Feld '"
							+ gaFeldname + "' ist nicht gesetzt. Keine Plausi!");
				}
			} else {
				logger.trace("Die Fläche der Schläge mit SubCode '" + subcodes + "' liegt unterhalbk des Schwellwertes '"
						+ schwellwert + "'! Häkchen im GA bei Feld '" + gaFeldname + "' ist nicht gesetzt. KEINE Plausi!");
			}
		}
	}
}
