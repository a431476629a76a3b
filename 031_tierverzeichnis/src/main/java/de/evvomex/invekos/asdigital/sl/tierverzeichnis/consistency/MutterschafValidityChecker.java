/*
 * Validates user-entered Mutterschaf/Mutterziege records before they are created. Every rejection
 * is reported through an error dialog and returns false. A record is one semicolon-separated line
 * of exactly six values. MutterschafEntryReader picks its fields, which then go through the
 * inherited and overridden checks for ID, Ersatz-ID, HIT number, Änderungsgrund and Abgang date.
 * Several records separated by newlines are checked in turn up to the first failure, reading the
 * session's Antragsjahr and the already recorded Mutterschafe along the way.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteIsoLaendercodes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MutterschafValidityChecker extends TierValidityChecker {

    private MutterschafEntryReader schafReader;

    private SessionInfoContainer sessionInfoContainer;

	/**
	 * Holds the Mutterschafe already recorded; it is scanned to keep each Ersatz-Ohrmarkennummer
	 * unique.
	 */
	private MutterschafContainer mutterschafContainer;

    private Logger logger = Logger.getLogger(MutterschafValidityChecker.class);

    @Inject
    public MutterschafValidityChecker(MessageBoxCreator mbox, MutterschafEntryReader schafReader,
        SessionInfoContainer sessionInfoContainer, MutterschafContainer mutterschafContainer,
        CodelisteArt codelisteArt, CodelisteAenderungsgrund codelisteAenderungsgrund,
        CodelisteIsoLaendercodes codelisteLaendercodes) {
        super(mbox, codelisteArt, codelisteAenderungsgrund, codelisteLaendercodes);
        this.schafReader = schafReader;
        this.sessionInfoContainer = sessionInfoContainer;
        this.mutterschafContainer = mutterschafContainer;
    }

    /**
     * Null or empty input and a wrong value count each end with their own error dialog and false.
     */
    public boolean checkMutterschafEntry(String schafValues) {
        if (schafValues != null && !"".equals(schafValues) && !schafValues.isEmpty()) {
            // String.split drops trailing empty strings, so 'a;b;c;d;;' yields four values and
            // fails the count check although it has six positions.
            String[] splittedSchafValues = schafValues.split(";");
            if (checkNumberOfValues(splittedSchafValues)) {
                String id = schafReader.getIdFromEntry(splittedSchafValues);
                String ersatzId = schafReader.getErsatzId(splittedSchafValues);
				String hitNr = schafReader.getHitNr(splittedSchafValues);

                // Art and Änderungsgrund are not read from the entry. The placeholder
                // Änderungsgrund's empty Bezeichnung always passes checkAenderungsgrund; the
                // placeholder Art (code "-1") is ungültig by definition and is left to the data
                // check, as for file imports.
                Art dummyArt = codelisteArt.getByCode("-1");
				Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
				dummyAenderungsgrund.setBezeichnung("");
				dummyAenderungsgrund.setCode(-1000);
				
				String datum = schafReader.getDatumAbgang(splittedSchafValues);

				// The && chain stops at the first failing check, so at most one field dialog
				// appears per entry. The ID must be exactly 15 characters when it starts with
				// '276' (12 appears only in the error text), e.g. '276000000000001' passes and
				// '27600001' fails.
				boolean valid = checkId(id, "ID", 15, 12) && checkErsatzId(ersatzId) && checkHitNr(hitNr) && 
					checkAenderungsgrund(dummyAenderungsgrund.getBezeichnung()) && checkDatumAbgang(datum);
				
				logger.info("Sind die Werte '" + schafValues + "' gültig? " + valid);
				return valid;

			} else {
                // A wrong count shows two dialogs: the generic one from checkNumberOfValues, then
                // this more specific one.
                String msg =
                    "Die Eingabe '" + schafValues
                        + "' enthält nicht die korrekte Anzahl an Werten für ein Mutterschaf bzw. eine Mutterziege. "
						+ "Es kann daher kein neues Mutterschaf bzw. keine neue Mutterziege erfasst werden!";
                logger.info(msg + " Angegebene Werte: " + schafValues);
                mbox.showErrorDialog(msg, "Fehlerhafte Angaben");
                return false;
			}
		} else {
            String msg = "Es wurden keine Werte übergeben. Somit kann kein neues Mutterschaf bzw. keine neue Mutterziege erzeugt werden!";
            logger.info(msg);
            mbox.showErrorDialog(msg, "Fehlerhafte Werte");
            return false;
		}
		}

    /**
     * Validates each newline-separated line with checkMutterschafEntry and stops at the first
     * invalid one, so later lines are never checked. A closing dialog always follows: OK when all
     * lines pass, otherwise a summary error after the failing line's own dialog.
     */
    public boolean checkMultipleMutterschafEntries(String multipleSchafValues) {

        boolean allEntriesValid = true;
        String msg = "Es wurden keine Werte übergeben. Somit kann kein neues Mutterschaf/-ziege erfasst werden.";
        if (multipleSchafValues != null && !"".equals(multipleSchafValues) && !multipleSchafValues.isEmpty()) {
            // 'a\n\nb' yields an empty middle entry, which is rejected with the 'keine Werte'
            // dialog; a trailing newline adds no entry, since split drops trailing empty strings.
            String[] schafValues = multipleSchafValues.split("\n");
            for (String schafEntry : schafValues) {
                boolean entryValid = checkMutterschafEntry(schafEntry);
                if (!entryValid) {
                    allEntriesValid = false;
                    break;
                }
            }

            if (allEntriesValid) {
                String message =
                    "Alle übergebenen Mutterschaf-Werte waren valide. Es können somit neue Mutterschafe/-ziegen erstellt werden.";
                logger.info(message);
                this.mbox.showOKDialog(message, "Korrekte Angaben");
				return true;
			} else {
                String errorMsg =
                    "Bei den übergebenen Mutterschaf-Werten waren fehlerhafte Angaben dabei. Es können daher keine neuen Mutterschafe/-ziegen erstellt werden.";
                logger.info(errorMsg);
				mbox.showErrorDialog(errorMsg, "Fehlerhafte Angaben");
				return false;
			}

		} else {
			this.mbox.showErrorDialog(msg, "Fehlerhafte Angaben");
			return false;
		}
	}
	
    /**
     * A null or empty date passes, so the Abgang date is optional. Otherwise the prepared date
     * must end with the Antragsjahr as text, and only then is it parsed, so a date outside the
     * Antragsjahr is rejected without parsing.
     */
    public boolean checkDatumAbgang(String datum) {
        if (datum != null && (!"".equals(datum))) {
            String preparedDatum = DateFormatter.getInstance().prepareStringDatum(datum);
			String currentYear = String.valueOf(sessionInfoContainer.getAntragsJahr());
            if (preparedDatum.endsWith(currentYear)) {
                try {
					// Only success matters here; the resulting Date is discarded and any exception
					// counts as an invalid date.
					DateFormatter.getInstance().formatStringDatumToDate(preparedDatum);
					return true;
                } catch (Exception e) {
					this.mbox.showErrorDialog("Das von Ihnen eingegebene Datum '" + preparedDatum + 
						"' ist ungültig! Bitte geben Sie ein gültiges Datum im Format dd.MM.yyyy ein!", "Datum ungültig");
					this.logger.error("Fehler beim Wandeln des Strings '" + preparedDatum + "' in ein Datum.", e);
					this.logger.info("--> Eingegebenes, ungültiges Datum '" + preparedDatum + "' wird nicht übernommen!");
                    return false;
					}
				} else {
                this.mbox.showErrorDialog("Das eingegebene Datum '" + datum + "' ist ungültig! " +
                        "Es sind nur Angaben für das aktuelle Antragsjahr im Format dd.MM.yyyy gültig!", "Fehlerhaftes Datum");
				return false;
			}
		} else {
			return true;
		}
	}
	
	@Override
	public boolean checkNumberOfValues(String[] schafValues) {
        String errorMsg = "Es wurde eine falsche Anzahl an Werten übergeben!";
	
		if (schafValues.length != 6) {
            this.mbox.showErrorDialog(errorMsg, "Fehlerhafte Anzahl");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * An empty Ersatz-ID is allowed. A non-empty one must be unused among recorded Mutterschafe
	 * and must pass checkOhrmarke through checkId. ersatzId must be non-null, since isEmpty is
	 * called on it first.
	 */
	@Override
	public boolean checkErsatzId(String ersatzId) {
        if (!ersatzId.isEmpty() && !"".equals(ersatzId)) {
            if (!this.checkIfErsatzIdAlreadyExists(ersatzId)) {
                return this.checkId(ersatzId, "Ersatz-Ohrmarkennummer");
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	/**
	 * The pair counts as absent only when both parts are empty. Uniqueness is tested on the
	 * concatenation; the format goes through the inherited three-argument checkId, which also
	 * checks the Ländercode against the codelist.
	 */
	public boolean checkErsatzId(String ersatzIdStaatskuerzel, String ersatzIdZiffern) {
		String ersatzID = ersatzIdStaatskuerzel + ersatzIdZiffern;
        if (!ersatzID.isEmpty() && !"".equals(ersatzID)) {
            if (!this.checkIfErsatzIdAlreadyExists(ersatzIdStaatskuerzel + ersatzIdZiffern)) {
                return this.checkId(ersatzIdStaatskuerzel, ersatzIdZiffern, "Ersatz-Ohrmarkennummer");
            } else {
				return false;
			}
		} else {
			return true;
		}
	}
	
    /**
     * Compares by exact string equality. On the first match it shows a dialog naming that animal's
     * ID and returns true, so callers just return false.
     */
    private boolean checkIfErsatzIdAlreadyExists(String ersatzId) {
		for (Mutterschaf schaf : this.mutterschafContainer.getBeanObjects()) {
            if (ersatzId.equals(schaf.getErsatzId())) {
                mbox.showErrorDialog(
						"Die von Ihnen angegebene Ersatz-Ohrmarkennummer '" + ersatzId +
								"' wurde bereits für das Mutterschaf mit Ohrmarken-ID '" + schaf.getID() +
							"' verwendet. Die Ersatz-Ohrmarkennummer ist einmalig und kann nur einem Tier zugeordnet werden." , 
							"Ersatz-Ohrmarkennummer bereits vorhanden");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Applies this class's ear tag rules to an already combined number, without the codelist check
	 * of the three-argument variant.
	 */
	public boolean checkId(String ohrmarkeKomplett, String ohrmarkeFeldname) {
        return this.checkOhrmarke(ohrmarkeKomplett, ohrmarkeFeldname);
	}
	
    /**
     * Checks presence, then the '276' length rule, then digits only, each with its own message.
     * For example, '276123' fails on length, '040123456' passes because other codes have free
     * length, and 'DE0123' fails the digit test.
     */
    @Override
    protected boolean checkOhrmarke(String ohrmarke, String ohrmarkenFeldname) {

        String errorMsgBasic = "Die angegebene " + ohrmarkenFeldname + " '" + ohrmarke + "' ist ungültig!\n";

        String errorMsgNoOhrmarke = errorMsgBasic + "Eine Ohrmarken-ID muss zwingend angegeben werden!";

        String errorMsgWrongNumberOfZiffern = errorMsgBasic + "\nAuf den Ländercode '276' müssen 12 Ziffern folgen, "
            + "bei anderen Ländercodes ist die Anzahl der Ziffern variabel.";

        String errorMsgZiffernOnly = errorMsgBasic + "Für die Ohrmarken-ID sind nur Ziffern erlaubt!";

        if (!this.checkIfOhrmarkeIsGiven(ohrmarke)) {
            logger.info(errorMsgNoOhrmarke);
            mbox.showErrorDialog(errorMsgNoOhrmarke, "Fehlerhafte Ohrmarken-ID");
			return false;
            }
		
        if (ohrmarke.startsWith("276") && ohrmarke.length() != 15) {
            logger.info(errorMsgWrongNumberOfZiffern);
            mbox.showErrorDialog(errorMsgWrongNumberOfZiffern, "Fehlerhafte Ohrmarken-ID");
			return false;
		}
		
        if (!Pattern.matches("[0-9]*", ohrmarke)) {
            logger.info(errorMsgZiffernOnly);
            mbox.showErrorDialog(errorMsgZiffernOnly, "Fehlerhafte Ohrmarken-ID");
			return false;
		}
		return true;
	}

}
