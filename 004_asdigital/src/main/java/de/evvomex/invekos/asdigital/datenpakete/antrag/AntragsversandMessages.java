package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

/**
 * Die Klasse stellt verschiedene Popup-Messages bereit, die im
 * Zusammenhang mit dem Antragsversand notwendig sind.
 */
public class AntragsversandMessages {

	/**
	 * The public constants are texts intended for showMessage. The workflow passes CREATION_ERROR
	 * when package creation throws.
	 */
	public final static String UNEXPECTED_ERROR = "Die automatische Ausführung zusätzlicher Aktionen, die vor der Antragserstellung "
			+ "zwingend durchgeführt werden müssen, wurde entweder von Ihnen abgebrochen oder war fehlerhaft. Es werden "
			+ "keine Daten an das Ministerium übermittelt.";
	
	public final static String CREATION_CANCELLED = "Die Antragstellung wurde von Ihnen abgebrochen. Es wird kein Datenpaket erstellt "
			+ "und somit auch kein Antrag an das Ministerium versendet.";

	public final static String CREATION_ERROR = "Während der Antragstellung ist ein unerwarteter Fehler aufgetreten. "
			+ "Es konnte kein Datenpaket erstellt werden; somit können auch keine Daten an das Ministerium versendet werden.";

	public final static String VERSAND_CANCELLED = "Der Datenversand wurde von Ihnen abgebrochen! "
			+ "Es werden keine Antragsdaten an das Ministerium übermittelt!";

	public final static String VERSAND_ERROR = "Bei der Datenübertragung an das Ministerium ist ein unerwarteter Fehler aufgetreten. Ihre Daten konnten nicht "
			+ "an das Ministerium überittelt werden!";
	
	public final static String ACTIONS_AFTER_VERSAND_ERROR = "Bei der automatischen Ausführung zusätzlicher Aktionen, die nach der Datenübertragung "
			+ "zwingend notwendig sind, ist ein unerwarteter Fehler aufgetreten. Ihre Antragsdaten wurden jedoch zuvor erfolgreich "
			+ "an das Ministerium übermittelt.";
	
	/**
	 * All dialogs go through this one MessageBoxCreator, so the user's answer it holds belongs to
	 * the dialog shown last.
	 */
	private MessageBoxCreator mbox;

	@Inject
	public AntragsversandMessages(Antragspaket antragsdaten,
			@Antrag DatenpaketVersandInformation datenpaketVersandInformation,
			MessageBoxCreator mbox) {
		this.mbox = mbox;
	}

	/**
	 * Zeigt einen Dialog an, dass es nach dem Antragsversand interne Probleme gegeben hat, so dass ein
	 * Fehlschlagen des Versands nicht ausgeschlossen werden kann.
	 */
	public void showFehlerAfterAntragsversandDialog() {
		// Shown when problems occur after sending. The user is told to resend if no receipt
		// confirmation from the office arrives.
		mbox.showErrorDialog("Nach dem Antragsversand kam es zu internen, unerwarteten Problemen."
				+ " Das Fehlschlagen des Antragsversands kann somit nicht ausgeschlossen werden. \n\n"
				+ "Sollten Sie keine Eingangsbestätigung für Ihren Antrag von dem zuständigen Amt erhalten, versenden Sie den Antrag bitte erneut.",
				"Interne Probleme");
	}

	/**
	 * Zeigt einen Dialog an, das es zu Beginn der Antragserstellung internen Probleme gekommen
	 * ist, sodass ein Antrag nicht erstellt werden kann.
	 */
	public void showFehlerBeforeAntragsversandDialog() {
	    // Shown when the preconditions for creating an application fail. Nothing is created or
	    // sent.
	    mbox.showErrorDialog("Die Voraussetzungen, um einen Antrag erstellen zu können, sind nicht alle erfüllt."
	    		+ " Der Antrag kann somit leider nicht erstellt und versendet werden. \n\n"
	    		+ "Beheben Sie zunächst die gemeldeten Probleme und versuchen Sie es anschließend erneut.",
				"Interne Probleme");
	}
	
	/**
	 * Zeigt einen Dialog an, der darauf hinweist, das der Antragsversand abgebrochen wurde. 
	 * Er bildet das Gegenstück zu showAntragSendenDialog().
	 */
	public void showAbbruchBeforeAntragsversandDialog() {
		    // Shown as an error dialog so the user sees that nothing went to the ministry and is
		    // reminded of the deadline.
		    mbox.showErrorDialog(	"Sie haben angegeben, dass der erstellte Antrag NICHT an das Ministerium geschickt werden soll! "
		    		+ "Es werden somit KEINE Daten an das Ministerium versendet!\n\n"
		    		+ "Beachten Sie bitte die Einhaltung der vorgegebenen Abgabefrist!",
					"Antragserstellung abgebrochen");
	}
	
	/**
	 * Zeigt einen Dialog an, in dem explizit bestätigt werden muss, dass die Internetverbindung angeschaltet und aktiv ist,
	 * damit die Daten an das Webservice gesendet werden können.
	 * @return true, wenn der Versand/die Übertragung an das Webservice durchgeführt werden darf (OK Button gedrückt), andernfalls false
	 */
	public boolean showAntragSendenDialog() {
		 // The dialog does not return the answer. It has to be read from mbox afterwards, in this
		 // order.
		 mbox.showOkCancelDialog(
				    		"Stellen Sie bitte sicher dass die Internetverbindung angeschaltet und aktiv ist. "
				    		+ "Anschließend drücken Sie bitte die OK Taste. \n\n"
				    		+ "HINWEIS: Wenn Ihre Daten erfolgreich versendet wurden, werden Sie in Kürze eine Eingangsbestätigung an die uns vorliegende "
				    		+ "E-Mail-Adresse erhalten. \nSollten Sie keine Eingangsbestätigung per Mail erhalten, wenden Sie sich bitte umgehend an das Supportteam!",
							"Internetverbindung aktivieren");
		 
		// true only when OK was pressed. Any other way of closing the dialog counts as no consent
		// to send.
		return mbox.isUserAnswerOk();
	}

	/**
	 * Zeigt die übergebene Fehlermeldung in einem Fehlerdialog an.
	 */
	public void showMessage(String message) {
			  // Every message shares the same title, "Fehler!".
			  mbox.showErrorDialog(message, "Fehler!");
	}
}
