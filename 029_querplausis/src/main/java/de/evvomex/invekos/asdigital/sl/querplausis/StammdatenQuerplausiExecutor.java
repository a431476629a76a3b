/*
 * Runs the GA/SD cross check. It reads the Ja and Nein GA field lists from GAInfoSL and asks
 * StammdatenChangesHandler whether any Stammdaten changed. It asks GaChecker whether the Ja fields
 * are all empty and whether the Nein fields are all filled. It returns true when the application
 * passes and false when the plausi fires.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutor;
import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;

import org.apache.log4j.Logger;

public class StammdatenQuerplausiExecutor extends PlausipruefungExecutor {

	private GAInfoSL gaInfo;
	private GaChecker gaChecker;
	private StammdatenChangesHandler stammdatenChangesHandler;
	private Logger logger = Logger.getLogger(StammdatenQuerplausiExecutor.class);

	@Inject
	public StammdatenQuerplausiExecutor(GAInfoSL gaInfo, StammdatenChangesHandler stammdatenChangesHandler, GaChecker gaChecker) {
		this.gaInfo = gaInfo;
		this.stammdatenChangesHandler = stammdatenChangesHandler;
		this.gaChecker = gaChecker;
	}

	@Override
	public boolean executePlausipruefung(String gaValue, String[] values) {
		logger.info("Führe SD-GA-Querplausi aus...");
		String neinFelder = this.gaInfo.getNeinFeldnamenForSdGaQuerpruefungen();
		String jaFelder = this.gaInfo.getJaFeldnamenForSdGaQuerpruefungen();

		// All three checks run up front, although the changes branch uses only the Ja result.
		boolean sdChanges = stammdatenChangesHandler.areThereAnyStammdatenChanges();
		boolean allJaFieldsEmpty = gaChecker.checkIfGivenFieldsAreAllEmpty(jaFelder);
		boolean allNeinFieldsFilled = gaChecker.checkIfGivenFieldsAreFilled(neinFelder);

		// With changes, the check passes only if at least one Ja field is set. For example,
		// changes plus all Ja fields empty returns false, whatever the Nein fields hold.
		if (sdChanges) {
			logger.info("Es gab Stammdaten-Änderungen...");

			if (!allJaFieldsEmpty) {
				logger.info("Es sind nicht alle JA-Felder leer und nicht alle NEIN-Felder gefüllt --> keine Plausi");
				return true;
			} else {
				logger.info("Es sind entweder alle JA-Felder leer oder alle NEIN-Felder gefüllt --> PLAUSI");
				return false;
			}

		} else {
			logger.info("Es gibt keine Stammdaten-Änderungen...");

			// Without changes, the check fails only when some Ja field is set and some Nein field
			// is empty. For example, a set Ja field with all Nein fields filled still returns
			// true.
			if (!allNeinFieldsFilled && !allJaFieldsEmpty) {
				logger.info("Es sind entweder nicht alle JA-Felder leer oder es sind nicht alle NEIN-Felder gefüllt --> PLAUSI");
				return false;
			} else {
				logger.info("Es sind entweder alle JA-Felder leer oder alle NEIN-Felder gefüllt --> keine Plausi");
				return true;
			}
		}
	}
}
