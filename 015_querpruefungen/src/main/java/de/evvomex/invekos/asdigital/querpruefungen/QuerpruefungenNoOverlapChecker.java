/*
 * Reports a plausibility finding when the GA field is ticked but no Schlag overlaps the given
 * Kulisse within the given ktg. executeCheck gets both facts from inherited helpers and adds text
 * as a check result only in that one combination. Every other case just writes a trace message.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

import org.apache.log4j.Logger;

public class QuerpruefungenNoOverlapChecker extends QuerpruefungChecker {

	private String gaFeldname;

	private String ktg;
	private String kulisse;

	private String text;

	/**
	 * This class has its own log4j logger under its own name, and the trace calls here use it.
	 * Because it has the same name, it hides any inherited field called logger.
	 */
	private Logger logger = Logger.getLogger(QuerpruefungenNoOverlapChecker.class);
	
	@Inject
	public QuerpruefungenNoOverlapChecker(@Assisted QuerpruefungUtil querpruefungUtil,
			@Assisted GaChecker gaChecker,
			@Assisted SchlagKulissenChecker schlagChecker, String gaFeldname, String ktg, String kulisse,
			String text, Double schwellwert) {
		super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
		this.gaFeldname = gaFeldname;
		this.ktg = ktg;
		this.kulisse = kulisse;
		this.text = text;
	}

	@Override
	protected void executeCheck() {
		boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		// Both values are computed before branching, so the overlap lookup runs even when the tick
		// alone settles the outcome.
		boolean schlagOverlapsWithKulisse = doesSchlagOverlapWithKulisse(ktg, kulisse);

		if (gaFieldsAreFilled) {
			if (!schlagOverlapsWithKulisse) {
				logger.trace(
						"Es gibt keine Überlappung mit Kulisse '" + kulisse + "', Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Plausi!");
				addCheckResult(text);
			} else {
				logger.trace("Es gibt eine Überlappung mit Kulisse '" + kulisse + "', Häkchen im GA bei Feld '"
						+ gaFeldname + "' ist gesetzt. Keine Plausi!");
			}
		} else
			logger.trace("Häkchen im GA bei Feld '" + gaFeldname + "' ist nicht gesetzt. Prüfe nicht weiter!");
	}

}
