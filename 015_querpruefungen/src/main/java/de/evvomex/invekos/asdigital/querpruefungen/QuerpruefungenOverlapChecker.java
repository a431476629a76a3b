/*
 * Mirrors the no-overlap check: it reports a plausibility finding when the GA field is not ticked
 * although a Schlag overlaps the given Kulisse within the given ktg. Both facts come from
 * inherited helpers. A ticked field ends the check with a trace message, and text is added as a
 * result only when the field is unticked and there is an overlap.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

import org.apache.log4j.Logger;

public class QuerpruefungenOverlapChecker extends QuerpruefungChecker {

	private String gaFeldname;

	private String ktg;
	private String kulisse;

	private String text;

	private Logger logger = Logger.getLogger(QuerpruefungenOverlapChecker.class);

	public QuerpruefungenOverlapChecker(@Assisted QuerpruefungUtil querpruefungUtil,
			@Assisted GaChecker gaChecker,
			@Assisted SchlagKulissenChecker schlagChecker, String gaFeldname, String ktg, String kulisse,
			String text, Double schwellwert) {
		// schwellwert is only handed to the base class; executeCheck here never reads it.
		super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
		this.gaFeldname = gaFeldname;
		this.ktg = ktg;
		this.kulisse = kulisse;
		this.text = text;
	}

	@Override
	protected void executeCheck() {
		boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		boolean schlagOverlapsWithKulisse = doesSchlagOverlapWithKulisse(ktg, kulisse);

		if (gaFieldsAreFilled) {
			logger.trace("Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Prüfe hier nicht weiter!");
		} else {
			// This is reached only when the field is unticked, so an overlap here means the GA and
			// FNN disagree.
			if (schlagOverlapsWithKulisse) {
				logger.trace("Es gibt eine Überlappung mit Kulisse '" + kulisse + "', Häkchen im GA bei Feld '"
						+ gaFeldname + "' ist nicht gesetzt. Plausi!");
				addCheckResult(text);
			} else {
				logger.trace("Es gibt keine Überlappung mit Kulisse '" + kulisse + "', Häkchen im GA bei Feld '"
						+ gaFeldname + "' ist nicht gesetzt. Keine Plausi!");
			}
		}
	}

}
