/*
 * Builds and shows the dialogs of the area update run through the injected MessageBoxCreator.
 * prepareUserRequestForKachelDownload must be called before
 * userRequestForDownloadOfRelevantGebiete, because the confirmation text it builds is kept in a
 * field and is null until then. The other methods each show one error or info dialog, and some of
 * them also log.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.commands.Messages;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

/**
 * Klasse enthaelt die verschiedenen auf Fehler und andere Ereignisse folgenden Nachrichten-Anzeigen
 *
 */
public class KulissenUpdaterMessages {
	
	private MessageBoxCreator mbox;
	/**
	 * Confirmation text set by prepareUserRequestForKachelDownload and read by
	 * userRequestForDownloadOfRelevantGebiete.
	 */
	private String userRequestForKachelDownload;
	private Logger logger = Logger.getLogger(KulissenUpdaterMessages.class);
	
	@Inject
	public KulissenUpdaterMessages(MessageBoxCreator mbox) {
		this.mbox = mbox;
	}

	
	/**
	 * Fuegt relevante Infos zur Nachricht in der User-Abfrage hinzu welche Kacheln ausgewaehlt wurden.
	 * 
	 * @param numberOfRelevantKacheln
	 * @param numberOfAllKacheln
	 */
	public void prepareUserRequestForKachelDownload(int numberOfRelevantKacheln,int numberOfAllKacheln) {
		// Exactly one relevant area uses the fixed single-area text, which gets no counts filled
		// in.
		if (numberOfRelevantKacheln == 1) {
			userRequestForKachelDownload = Messages.downloadGebiete_single;
		} else {
			userRequestForKachelDownload = Messages.downloadGebiete;
			// For any other count, including zero, both placeholders are replaced; e.g. 5 chosen
			// and 3 relevant put 5 into |ALLCHOSENAREAS| and 3 into |RELEVANTAREAS|.
			userRequestForKachelDownload = userRequestForKachelDownload.replace("|ALLCHOSENAREAS|", String.valueOf(numberOfAllKacheln));
			userRequestForKachelDownload = userRequestForKachelDownload.replace("|RELEVANTAREAS|", String.valueOf(numberOfRelevantKacheln));

		}
	}
	
	/**
	 * Returns the answer that mbox reports after the OK/Cancel dialog, so true means the user
	 * chose OK.
	 */
	public boolean userRequestForDownloadOfRelevantGebiete() {
		logger.info("Sollen die relevanten Gebietskacheln heruntergeladen werden?");
		mbox.showOkCancelDialog(userRequestForKachelDownload, "Download starten?");
		return mbox.isUserAnswerOk();
	}

	/**
	 * Overload taking only the ID; it appends a retry hint and does not log.
	 */
	public void showMessageForFailedKachelDownload(String featureID) {
		String message = "Fehler beim Download der Gebietsdaten zu Gebiet '" + featureID + "'!";
		mbox.showErrorDialog(message + "Bitte versuchen Sie es erneut.", "Fehler!");
	}

	public void showMessageForNoRelevantGebiete() {
		mbox.showOKDialog("Alle ausgewählten Gebiete sind bereits vorhanden. Es wird daher kein Download gestartet!", "Kein Download");
	}

	/**
	 * Logs the message at error level before showing it, so the package name also ends up in the
	 * log.
	 */
	public void showMessageForFailedKachelDownload(String featureID, String paketName) {
		String message = "Fehler beim Download des Datenpakets zu Gebiet '" + featureID + "'! Es existiert auf dem BOL-Server Vermutlich kein Datenpaket " + paketName;
		logger.error(message);
		mbox.showErrorDialog(message, "Fehler!");
	}

	/**
	 * Shows the processing error with the same retry hint as the single-argument download error.
	 */
	public void showMessageForFailedKachelHandling(String featureID) {
		String message = "Fehler beim Verarbeiten des Datenpakets zu Gebiet '" + featureID + "'!";
		mbox.showErrorDialog(message + "Bitte versuchen Sie es erneut.", "Fehler!");		
	}

	/**
	 * Logs the cancellation and then informs the user that no area updates will be downloaded.
	 */
	public void showMessageForCancelledKachelDownload() {
		logger.info("Der Benutzer hat den Download der Gebietspakete durch Klick auf 'Abbrechen' abgebrochen! Es wird kein Download gestartet!");
		mbox.showOKDialog("Der Vorgang wurde von Ihnen abgebrochen. Es werden keine Gebietsupdates heruntergeladen.", "Vorgang abgebrochen");
	}
}
