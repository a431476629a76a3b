/*
 * Asks the user to confirm loading the selected application package and, on a yes, restores it by
 * its BOL-ID through AntragspaketFromDbRestorer. The Boolean result feeds the selection dialog,
 * which closes only on true.
 */
package de.evvomex.invekos.gisap.sl.history.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class AntragspaketFromDbRestoreAction implements Function<AntragspaketInfo, Boolean> {

	private static final Logger logger = Logger.getLogger(AntragspaketFromDbRestoreAction.class);

	private final MessageBoxCreator mboxCreator;
	private final AntragspaketFromDbRestorer antragspaketFromDbRestorer;

	@Inject
	public AntragspaketFromDbRestoreAction(MessageBoxCreator mboxCreator,
			AntragspaketFromDbRestorer antragspaketFromDbRestorer) {
		this.mboxCreator = mboxCreator;
		this.antragspaketFromDbRestorer = antragspaketFromDbRestorer;
	}

	/**
	 * Returns true when the user confirmed and restoring started. If restoring fails with an
	 * IOException, an error is shown and false keeps the dialog open. The dialog closes on true.
	 */
	@Override
	public Boolean apply(AntragspaketInfo selectedAntragspaket) {
		boolean shouldLoad = false;
		mboxCreator.showYesNoQuestionDialog(
				"Möcten Sie wirklich die Daten des ausgewählten Antragspakets laden?",
				"Bestätigung Antragspaketauswahl");
		// The answer is read from mboxCreator after the question dialog returns, so the question
		// must be shown first; a no skips restoring and keeps the false result.
		if (mboxCreator.isUserAnswerYes()) {
			shouldLoad = true;
			try {
				// Any IOException from here ends restoring after edit mode may already have been
				// switched off by the restorer.
				antragspaketFromDbRestorer.restoreAntragspaket(selectedAntragspaket.getBolId());
			} catch (IOException e) {
				logger.error("Problem beim Vorbereiten des Einspielens von " + selectedAntragspaket, e);
				mboxCreator.showErrorDialog("Das ausgewählte Antragspaket konnte nicht geladen werden.", "Fehler");
				shouldLoad = false;
			}
		}
		return shouldLoad;
	}

}
