/*
 * Adds a confirmed reset of the Stammdaten to ResetCiraliAction. After an OK/Cancel dialog, it
 * marks the Stammdaten plausibility status as false, writes that status to file, resets the
 * Stammdaten through PreShutdownUtil, and restarts the application. Guice injects the extra
 * StammdatenPlausistatus next to the collaborators that the base class takes.
 */
package de.evvomex.invekos.asdigital.sl.ifk;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ifk.actions.ResetCiraliAction;
import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.apache.log4j.Logger;

/**
 * Action implementation that resets the Stammdaten after the user has confirmed
 * and restarts the application.
 */
public class ResetCiraliActionSL extends ResetCiraliAction {

	/**
	 * Only resetSD uses this.
	 */
	private StammdatenPlausistatus sdPlausistatus;
	private Logger logger = Logger.getLogger(ResetCiraliActionSL.class);

		@Inject
		public ResetCiraliActionSL(MessageBoxCreator mbox, PreShutdownUtil preShutdownUtil, ApplicationRestarter applicationRestarter, GaPlausistatus gaPlausistatus, StammdatenPlausistatus sdPlausistatus) {
			super(mbox, preShutdownUtil, applicationRestarter, gaPlausistatus);
			
			this.sdPlausistatus = sdPlausistatus;
		}

		public void resetSD() {
			String msg = "Um die Stammdaten zur\u00fccksetzen zu k\u00f6nnen, muss "
				+ "die Anwendung neu gestartet werden."
				+ " Wenn Sie auf 'OK' dr\u00fccken wird die "
				+ "Anwendung neu gestartet. Wenn Sie auf 'Abbrechen' "
				+ "dr\u00fccken wird der Vorgang abgebrochen.";

		mbox.showOkCancelDialog(msg, "Stammdaten zur\u00fccksetzen");

		// Cancel only logs a message; no status, data or restart is touched.
		if (mbox.isUserAnswerCancel()) {
			logger.info("Der Anwender hat auf 'Abbrechen' gedr\u00fcckt --> Vorgang wird abgebrochen.");
		} else {
			logger.info("Der Anwender hat auf 'OK' gedr\u00fcckt --> die "
				+ "Anwendung wird neu gestartet");
			// The false status is set and persisted before the reset and restart, so it is already
			// on disk when the process goes down.
			sdPlausistatus.setCurrentStatus(false);
			sdPlausistatus.writeStatusToFile();
			preShutdownUtil.resetStammdaten();
			// Inherited from the base action; nothing after this line runs in this method.
			restartNow();
		}
	}	
}
