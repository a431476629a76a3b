/*
 * Pre-send check on the GA plausibility status. A true status lets sending continue; a false one
 * shows an error dialog asking the user to fix the reported GA errors and returns false.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class GaPlausistatusCheckAction implements AdditionalPaketVersandAction {

	private GaPlausistatus gaPlausistatus;
	private MessageBoxCreator mbox;

	private Logger logger = Logger.getLogger(GaPlausistatusCheckAction.class);


	@Inject
	public GaPlausistatusCheckAction(GaPlausistatus gaPlausistatus, MessageBoxCreator mbox) {
		this.gaPlausistatus = gaPlausistatus;
		this.mbox = mbox;
	}

	@Override
	public boolean executeAdditionalAction() {
		// The status is read as it is at call time; no check is triggered or awaited here.
		boolean gaStatus = gaPlausistatus.getCurrentStatus();
		if (gaStatus) {
			logger.info("GA-Plausistatus ist 'grün' --> alles ok, mache weiter...");
			return true;
		} else {
			logger.info("GA-Plausistatus ist 'rot' --> Fehler enthalten --> Erstelle kein Datenpaket zum versenden...");
			mbox.showErrorDialog(
					"Es kann kein Datenpaket für den Versand erstellt werden, da die erfassten GA-Daten noch fehlerhaft sind. \n\nBitte beheben Sie zunächst die gemeldeten Fehler im GA-Bereich, bevor Sie den Versand des gewünschten Pakets erneut versuchen.",
					"Fehler");
			return false;
		}
	}

}
