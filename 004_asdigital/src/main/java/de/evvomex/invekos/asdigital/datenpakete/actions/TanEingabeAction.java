/*
 * Gets a TAN from TANNummerUtil, validates it and, if it is valid, hands it to AntragsdatenUtil. A
 * null TAN counts as a cancelled entry and returns false with only a log line. An invalid TAN
 * shows an error dialog and returns false.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragsdatenUtil;
import de.evvomex.invekos.asdigital.tan.TANNummerUtil;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class TanEingabeAction implements AdditionalPaketVersandAction {
	private Logger logger = Logger.getLogger(TanEingabeAction.class);
	private AntragsdatenUtil antragsdatenUtil;
	private MessageBoxCreator mbox;
	private TANNummerUtil tanUtil;
	
	@Inject
	public TanEingabeAction(AntragsdatenUtil antragsdatenUtil, MessageBoxCreator mbox, TANNummerUtil tanUtil) {
		this.antragsdatenUtil = antragsdatenUtil;
		this.mbox = mbox;
		this.tanUtil = tanUtil;
	}

	@Override
	public boolean executeAdditionalAction() {
		logger.info(">>>>>>>>>>>>>>>>>> GET TAN NUMBER... <<<<<<<<<<<<<<<<<<<<");
		String tanNummer = tanUtil.getTanNummer();
		logger.info("Prüfe eingegebene TAN-Nummer...");
		// The check runs before the null test, so checkTanNummer also receives null. Its result
		// only matters for a non-null TAN.
		boolean tanIsValid = tanUtil.checkTanNummer(tanNummer);
		if (tanNummer != null) {
			if (tanIsValid) {
				logger.info("TAN-Nummer wird an das AntragsdatenUtil übergeben.");
				// The TAN is stored only on this path.
				antragsdatenUtil.setTanNummer(tanNummer);
				return true;
			} else {
				mbox.showErrorDialog("Die eingegebene TAN-Nummer ist nicht gültig! Ihr Antrag wird nicht erstellt und versendet!", "TAN ungültig");
				return false;
			}
		} else {
			logger.info("Abbruch der TAN-Eingabe. Breche Antragserstellung /-versand ebenfalls ab.");
			return false;
		}
	}
}
