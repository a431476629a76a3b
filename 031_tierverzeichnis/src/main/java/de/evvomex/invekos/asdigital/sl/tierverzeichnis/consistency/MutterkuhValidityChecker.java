/*
 * Validates Mutterkuh records entered as text before they are created, and reports each problem
 * both in the log and in a dialog through the inherited mbox. A single record is a
 * semicolon-separated line that must split into exactly five values. The injected
 * MutterkuhEntryReader then picks the ID, Kalbung and HIT number out of that array, and these pass
 * through the field checks in turn. checkMultipleMutterkuhEntries splits its input on newlines,
 * runs the single-record check on each line and ends with one summary dialog.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteIsoLaendercodes;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MutterkuhValidityChecker extends TierValidityChecker {

	private Logger logger = Logger.getLogger(MutterkuhValidityChecker.class);

	private MutterkuhEntryReader kuhReader;

	@Inject
	public MutterkuhValidityChecker(MessageBoxCreator mbox,
			MutterkuhEntryReader kuhReader, CodelisteArt codelisteArt,
			CodelisteAenderungsgrund codelisteAenderungsgrund,
			CodelisteIsoLaendercodes codelisteLaendercodes) {

		super(mbox, codelisteArt, codelisteAenderungsgrund, codelisteLaendercodes);
		this.kuhReader = kuhReader;
	}

	/**
	 * Returns, if all values are valid.
	 */
	public boolean checkMutterkuhEntry(String kuhValues) {

		if (kuhValues == null || "".equals(kuhValues) || kuhValues.isEmpty()) {
			String msg = "Es wurden keine Werte übergeben. Somit kann keine neue Mutterkuh erfasst werden!";
			logger.info(msg);
			mbox.showErrorDialog(msg, "Fehlerhafte Werte");
			return false;
		} else {
			// String.split drops trailing empty strings, so '1;2;3;;' yields three values and
			// fails the count check below.
			String[] splittedKuhValues = kuhValues.split(";");

			if (!checkNumberOfValues(splittedKuhValues)) {
				String msg = "Die Eingabe '"
						+ kuhValues
						+ "' enthält nicht die korrekte Anzahl an Werten für eine Mutterkuh. Es kann daher keine neue Mutterkuh erfasst werden!";
				logger.info(msg + " Angegebene Werte: " + kuhValues);
				mbox.showErrorDialog(msg, "Fehlerhafte Angaben");
				return false;
			}

			// Check single Mutterkuh entry
			else {
				String id = kuhReader.getIdFromEntry(splittedKuhValues);
				String kalbung = kuhReader
						.getKalbungNachweis(splittedKuhValues);
				String hitNr = kuhReader.getHitNr(splittedKuhValues);
				// Änderungsgrund is checked against this placeholder, not against a field of the
				// entry. The placeholder Art (code "-1") is ungültig by definition and is left to
				// the data check, as for file imports.
				Art dummyArt = codelisteArt.getByCode("-1");
				Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
				dummyAenderungsgrund.setBezeichnung("");
				dummyAenderungsgrund.setCode(-1000);

				// The && chain stops at the first false result, so the later checks are not run
				// for that record. Reordering the checks changes which one reports first.
				boolean valid = checkId(id, "ID", 13, 10)
						&& checkKalbungNachweis(kalbung) && checkHitNr(hitNr)
						&& checkAenderungsgrund(dummyAenderungsgrund
								.getBezeichnung());

				logger.info("Sind die Werte '" + kuhValues + "' gültig? "
						+ valid);

				return valid;
			}
		}
	}

	/**
	 * This always returns true, so the Kalbung value read from the entry never makes a record
	 * fail.
	 */
	public boolean checkKalbungNachweis(String kalbungNachweis) {
		return true;
	}

	/**
	 * Returns, if all entries are valid.
	 */
	public boolean checkMultipleMutterkuhEntries(String entries) {
		boolean allEntriesValid = true;

		String msg = "Es wurden keine Werte übergeben. Somit kann keine neue Mutterkuh erfasst werden.";

		if (entries == null || "".equals(entries) || entries.isEmpty()) {
			mbox.showErrorDialog(msg, "Fehlerhafte Angaben");
			allEntriesValid = false;
			return allEntriesValid;
		} else {
			// Each line is one record. A blank line between two records becomes an empty string,
			// which fails with the no-values dialog, while trailing newlines are dropped by split.
			String[] kuhValues = entries.split("\n");

			for (String kuhEntry : kuhValues) {
				if (!checkMutterkuhEntry(kuhEntry)) {
					allEntriesValid = false;
					// The loop stops at the first invalid record, so later lines are never
					// checked. Any dialog from that record's own check is followed by the summary
					// error dialog below.
					break;
				}
			}

			if (allEntriesValid) {
				String message = "Alle übergebenen Mutterkuh-Werte waren valide. Es können somit neue Mutterkühe erfasst werden.";
				logger.info(message);
				mbox.showOKDialog(message, "Korrekte Angaben");
				return true;
			} else {
				String errorMsg = "Bei den übergebenen Mutterkuh-Werten waren fehlerhafte Angaben dabei. Es können daher keine neuen Mutterkühe erstellt werden.";
				logger.info(errorMsg);
				mbox.showErrorDialog(errorMsg, "Fehlerhafte Angaben");
				return false;
			}
		}
	}

	@Override
	public boolean checkNumberOfValues(String[] kuhValues) {
		// A record needs exactly five fields, so four or six values fail.
		if (kuhValues.length == 5) {
			return true;
		} else
			return false;
	}

	@Override
	public boolean checkErsatzId(String ersatzId) {
		return true;
	}

	/**
	 * This two-argument overload passes no length parameters and applies only the checkOhrmarke
	 * rules.
	 */
	public boolean checkId(String ohrmarkeKomplett, String ohrmarkeFeldname) {
		return checkOhrmarke(ohrmarkeKomplett, ohrmarkeFeldname);
	}

	/**
	 * The ohrmarke must not be null, because startsWith is called on it first. For example,
	 * '2761234567890' (13 characters) passes both tests, '27612345' (8 characters) fails the
	 * length test, and '0401234' passes because only a 276 prefix fixes the length.
	 */
	@Override
	protected boolean checkOhrmarke(String ohrmarke, String ohrmarkenFeldname) {

		String errorMsgBasic = "Die angegebene " + ohrmarkenFeldname + " '"
				+ ohrmarke + "' ist ungültig!\n";
		String errorMsgWrongNumberOfZiffern = errorMsgBasic
				+ "\nAuf den Ländercode '276' müssen 10 bzw. 13 Ziffern folgen, bei anderen Ländercodes ist die Anzahl der Ziffern variabel.";
		String errorMsgZiffernOnly = errorMsgBasic
				+ "Für die Ohrmarken-ID sind nur Ziffern erlaubt!";

		// Country code 276 plus 10 or 13 digits
		if (ohrmarke.startsWith("276") && ohrmarke.length() != 13
				&& ohrmarke.length() != 16) {
			logger.info(errorMsgWrongNumberOfZiffern);
			mbox.showErrorDialog(errorMsgWrongNumberOfZiffern,
					"Fehlerhafte Ohrmarken-ID");
			return false;
		}

		else if (!Pattern.matches("[0-9]*", ohrmarke)) {
			// Any non-digit makes the value fail here. For example, '276ABC4567890' has the right
			// length and passes the first test, but fails this one.
			logger.info(errorMsgZiffernOnly);
			mbox.showErrorDialog(errorMsgZiffernOnly, "Fehlerhafte Ohrmarken-ID");
			return false;
		} else
			return true;
	}
}
