/*
 * Pre-send check that waits for the FNN consistency checks to finish and then reads the FNN
 * plausibility status. It allows sending when the status is true, and otherwise shows an error
 * dialog and returns false.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.FnnPlausistatus;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class FnnPlausistatusCheckAction implements AdditionalPaketVersandAction {

	private static final Logger logger = Logger.getLogger(FnnPlausistatusCheckAction.class);

	private final FnnPlausistatus fnnPlausistatus;
	private final MessageBoxCreator mbox;
	private final FNNConsistencyChecker fnnConsistencyChecker;

	/**
	 * Holds the result of the last call. It is instance state, so it persists between calls, but
	 * each call sets it again before returning it.
	 */
	private boolean worked = false;

	@Inject
	public FnnPlausistatusCheckAction(FnnPlausistatus fnnPlausistatus, MessageBoxCreator mbox, FNNConsistencyChecker fnnConsistencyChecker) {
		this.fnnPlausistatus = fnnPlausistatus;
		this.mbox = mbox;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}

	@Override
	public boolean executeAdditionalAction() {
		
		// The code waits first for the checks to start and then for them to complete, so the
		// status read below reflects a finished run rather than a stale or in-progress one. Both
		// calls block the calling thread.
		fnnConsistencyChecker.waitUntilConsistencyChecksStart();
		fnnConsistencyChecker.waitUntilConsistencyChecksCompleted();
		
		boolean fnnStatus = fnnPlausistatus.getCurrentStatus();

		if (fnnStatus) {
			logger.info("Aktueller FNN-Plausistatus ist ok --> Datenpaket kann erstellt werden.");
			worked = true;
		} else {
			logger.info("Aktueller FNN-Plausistatus ist NICHT ok --> Datenpaket darf NICHT erstellt werden.");			
			mbox.showErrorDialog(
					"Das FNN enthält noch Plausifehler! Somit können Ihre Daten nicht versendet werden. \n\nBeheben Sie zunächst die gemeldeten Plausifehler im FNN und führen Sie anschließend erneut die gewünschte Funktion aus.",
					"Fehler");
			worked = false;
		}
		return worked;
	}
}
