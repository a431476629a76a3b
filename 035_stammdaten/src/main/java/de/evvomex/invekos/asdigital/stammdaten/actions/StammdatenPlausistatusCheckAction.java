/*
 * Pre-send check that reads the current master data plausibility status and lets sending continue
 * only when that status is true. When it is false, it logs, shows a German error dialog asking the
 * user to fix the reported master data errors first, and returns false.
 */
package de.evvomex.invekos.asdigital.stammdaten.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class StammdatenPlausistatusCheckAction implements AdditionalPaketVersandAction {

	
	private StammdatenPlausistatus stammdatenPlausistatus;
	
	
	private MessageBoxCreator mbox;
	
	
	private Logger logger = Logger.getLogger(StammdatenPlausistatusCheckAction.class);

	
	@Inject
	public StammdatenPlausistatusCheckAction(StammdatenPlausistatus stammdatenPlausistatus, MessageBoxCreator mbox) {
		this.stammdatenPlausistatus = stammdatenPlausistatus;
		this.mbox = mbox;
	}

	
	@Override
	public boolean executeAdditionalAction() {
		// The status is read fresh on each call. True means no errors ('green') and false means
		// errors ('red'), as the log messages show.
		boolean sdStatus = stammdatenPlausistatus.getCurrentStatus();
		if (sdStatus)  {// no errors
			logger.info("Stammdaten-Plausistatus ist 'grün' --> alles ok, mache weiter.");
			return true;
		} else {
			logger.info("Stammdaten-Plausistatus ist 'rot' --> Fehler enthalten --> Erstelle kein Datenpaket zum versenden...");
			// The user is told here, inside the action, so the caller only gets the false result
			// back.
			mbox.showErrorDialog("Es kann kein Datenpaket für den Versand erstellt werden, " + "da die erfassten Stammdaten noch fehlerhaft sind. \n\n"
					+ "Bitte beheben Sie zunächst die gemeldeten Fehler im Stammdaten-Bereich, bevor Sie den Versand des gewünschten Pakets erneut versuchen.",
					"Fehler");
			return false;
		}

	}

	
	
}
