package de.evvomex.invekos.asdigital.querpruefungen;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

/**
 * Checks if the GA field is not ticked although there are Schlaege with one of
 * the given subcodes
 *
 */
public class QuerpruefungenNoGAbutSubcodesChecker extends QuerpruefungChecker {
	/** GA-Feld */
	private String gaFeldname;

	/** Subcodenummer of Plausiobject */
	private String subcodes;

	/** information field to explain why this check asks for this note */
	private String text;

	public QuerpruefungenNoGAbutSubcodesChecker(QuerpruefungUtil querpruefungUtil, GaChecker gaChecker,
			SchlagKulissenChecker schlagChecker, String gaFeldname, String subcodes, String text) {
		// No threshold is passed, because this check compares no area against one.
		super(querpruefungUtil, gaChecker, schlagChecker, null);
		this.gaFeldname = gaFeldname;
		this.subcodes = subcodes;
		this.text = text;
	}

	/**
	 * Check starts method to check if tick is wrong at given GA field
	 */
	@Override
	protected void executeCheck() {
		boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		// Both values are computed before branching, so the subcode lookup also runs when the GA
		// field is ticked and its result is unused.
		boolean schlagHasSubcode = doesSchlagHasSubcode(subcodes);

		// Only an unticked GA field is judged here. The ticked case is covered by
		// QuerpruefungenGAbutNoSubcodesChecker, which the creator always pairs with this class.
		if (!gaFieldsAreFilled) {
			if (schlagHasSubcode) {
				logger.trace("Es gibt Schläge mit einem der Subcodes '" + subcodes + "', Häkchen im GA bei Feld '"
						+ gaFeldname + "' ist nicht gesetzt. Plausi!");
				addCheckResult(text);
			} else {
				logger.trace("Es gibt keine Schläge mit einem der Subcodes '" + subcodes + "', Häkchen im GA bei Feld '"
						+ gaFeldname + "' ist nicht gesetzt. Keine Plausi!");
			}
		}
	}
}
