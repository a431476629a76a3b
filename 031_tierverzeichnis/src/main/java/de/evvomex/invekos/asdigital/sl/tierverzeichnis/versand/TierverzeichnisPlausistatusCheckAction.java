/*
 * Send action that allows the data package only when the animal register's plausibility status is
 * currently good. If the status is good it logs this and reports success. Otherwise it logs the
 * refusal, shows the user an error dialog and reports failure.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class TierverzeichnisPlausistatusCheckAction implements AdditionalPaketVersandAction {
	private TierverzeichnisPlausistatus tvzPlausistatus;
	private MessageBoxCreator mbox;
	private Logger logger = Logger.getLogger(TierverzeichnisPlausistatusCheckAction.class);


	@Inject
	public TierverzeichnisPlausistatusCheckAction(TierverzeichnisPlausistatus tvzPlausistatus,
			MessageBoxCreator mbox) {
		this.tvzPlausistatus = tvzPlausistatus;
		this.mbox = mbox;
	}

	@Override
	public boolean executeAdditionalAction() {
		// The status is read fresh on each call, so errors fixed since the last attempt are taken
		// into account.
		if (tvzPlausistatus.getCurrentStatus() == true) {
			logger.info("Aktueller TVZ-Plausistatus ist ok --> Datenpaket kann erstellt werden.");
			return true;
		}
		else {
			logger.info("Aktueller TVZ-Plausistatus ist NICHT ok --> Datenpaket darf NICHT erstellt werden.");
			// The dialog is shown before false is returned, so the user learns why nothing was
			// sent and is told to fix the reported errors first.
			mbox.showErrorDialog(
			        "Das Tierverzeichnis enthält noch Plausifehler! Somit können Ihre Daten nicht versendet werden. \n\nBeheben Sie zunächst die gemeldeten Plausifehler im Tierverzeichnis und führen Sie anschließend erneut die gewünschte Funktion aus."
			                , "Fehler");
			// False tells the caller that the check failed; the log message states that the
			// package must not be created in this case.
			return false;
		}
	}
}
