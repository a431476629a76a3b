/*
 * Checks single lines of the vorgang csv file before the reader uses them. A line must have
 * exactly four ';'-separated fields: an integer number, any name, and two dd.MM.yyyy dates with
 * von strictly before bis. On any failure it shows an error dialog, closes the application if the
 * user confirms, and returns false. fehlerursache carries the text of the failing check into that
 * dialog.
 */
package de.evvomex.invekos.asdigital.sl.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.apache.log4j.Logger;

public class VorgangCsvFileValidityChecker {
	/**
	 * The name field is never checked, so "7;;a;b" still has four elements.
	 */
	private MessageBoxCreator mbox;
	private ApplicationCloseRestartController applicationController;
	private String fehlerursache;
	private Logger logger = Logger.getLogger(VorgangCsvFileValidityChecker.class);

	@Inject
	public VorgangCsvFileValidityChecker(MessageBoxCreator mbox, ApplicationCloseRestartController applicationController) {
		this.mbox = mbox;
		this.applicationController = applicationController;
	}

	public boolean checkVorgangCsvEntry(String entry) {
		// Format: Vorgangsnummer;Bezeichnung;von-Datum;bis-Datum
		fehlerursache = "";
		// String.split drops trailing empty strings. So "7;N;a;b;" counts as four elements, while
		// a line with an empty last field has only three.
		String[] entrySplitted = entry.split(";");
		if (entrySplitted.length == 4) {
			String vorgangsnummer = entrySplitted[0];
			String vonDatum = entrySplitted[2];
			String bisDatum = entrySplitted[3];
			// The && stops at the first failing check, so fehlerursache describes only that
			// failure.
			if (checkVorgangnummer(vorgangsnummer) && checkDatumFormat(vonDatum) && checkDatumFormat(bisDatum)
					&& checkIfVonDatumIsBeforeBisDatum(vonDatum, bisDatum)) {
				return true;
			} else {
				return handleVorgangCsvValidityError();
			}
		} else {
			logger.error("Ungültige Anzahl an Elementen im eingelesenen Eintrag der Vorgang.csv-Datei: ' " + entry + "'");
			fehlerursache = "Die Konfigurationsdatei enthält einen ungültigen Eintrag '" + entry
					+ "' mit einer ungültigen Anzahl an Argumenten!";
			return handleVorgangCsvValidityError();
		}
	}

	/**
	 * Always returns false, whatever the user answers. This makes the reader stop at this line.
	 * The application is closed only when isUserAnswerOk reports true.
	 */
	private boolean handleVorgangCsvValidityError() {
		String errorMessage = "Es wurde eine ungültige Konfiguration Ihrer Daten festgestellt: \n\n" + fehlerursache
				+ "\n\nEin Start der Anwendung würde möglicherweise Schaden an Ihren Daten verursachen! Aus diesem Grund wird die Anwendung nun automatisch geschlossen. "
				+ "\n\nBitte wenden Sie sich an das Supportteam!";
		mbox.showErrorDialog(errorMessage, "Schwerwiegender Fehler!");
		if (mbox.isUserAnswerOk()) {
			applicationController.closeApplication(true);
		}
		return false;
	}

	/**
	 * Works on the untrimmed field. " 5" fails because Integer.valueOf rejects whitespace, and
	 * "2147483648" fails because it exceeds the int range. A leading sign is accepted.
	 */
	private boolean checkVorgangnummer(String vorgangsnummer) {
		try {
			Integer.valueOf(vorgangsnummer);
			return true;
		} catch (NumberFormatException e) {
			logger.error("Fehler: Die angegebene Vorgangsnummer '" + vorgangsnummer + "' lässt sich nicht in einen Integer wandeln! Falsches Format!!!");
			fehlerursache = "Die angegebene Vorgangsnummer '" + vorgangsnummer + "' hat ein ungültiges Format!";
			return false;
		}
	}

	/**
	 * Each "dd" and "MM" needs exactly two digits, so a one-digit day or month is rejected.
	 */
	private boolean checkDatumFormat(String datum) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");
		try {
			LocalDate.parse(datum, formatter);
			return true;
		} catch (DateTimeParseException e) {
			logger.error("Fehler: Das gegebene Datum '" + datum + "' liegt in einem ungültigen Format vor!");
			fehlerursache = "Der Eintrag '" + datum + "' aus der Konfigurationsdatei liegt in einem ungültigen Format vor!";
			return false;
		}
	}

	/**
	 * Uses a strict comparison, so identical von and bis dates are rejected. A parse failure sets
	 * the same fehlerursache as an ordering error.
	 */
	private boolean checkIfVonDatumIsBeforeBisDatum(String vonDatum, String bisDatum) {
		try {
			Date parsedVonDatum = new SimpleDateFormat("dd.MM.yyyy").parse(vonDatum);
			Date parsedBisDatum = new SimpleDateFormat("dd.MM.yyyy").parse(bisDatum);
			if (parsedVonDatum.before(parsedBisDatum)) {
				return true;
			} else {
				logger.error("Fehler: Das von-Datum '" + vonDatum + "' liegt zeitlich nach dem bis-Datum '" + bisDatum + "'!");
				fehlerursache = "Die Angaben '" + vonDatum + "' und '" + bisDatum + "' in der Konfigurationsdatei sind in dieser Form ungültig!";
				return false;
			}
		} catch (ParseException e) {
			logger.error("Fehler: Das von-Datum '" + vonDatum + "' liegt zeitlich nach dem bis-Datum '" + bisDatum + "'!", e);
			fehlerursache = "Die Angaben '" + vonDatum + "' und '" + bisDatum + "' in der Konfigurationsdatei sind in dieser Form ungültig!";
			return false;
		}
	}
}
