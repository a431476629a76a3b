/*
 * Shared validation rules for animal entries typed in by the user. Each check returns a boolean
 * and, on failure, shows an error dialog through mbox, so callers only combine results. Injected
 * codelists for Art, Änderungsgrund and ISO Ländercodes are looked up by code or Bezeichnung.
 * Subclasses supply the value-count, Ersatz-ID and ear tag format rules, and the three-argument
 * checkId calls back into checkOhrmarke.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteIsoLaendercodes;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public abstract class TierValidityChecker {

	/**
	 * Pattern.matches applies it to the whole string, and '*' also accepts the empty string.
	 */
	protected static final String numbersOnlyRegex = "[0-9]*"; 
	
	protected MessageBoxCreator mbox;
	/**
	 * Protected, and read by subclasses for Art lookups by code.
	 */
	protected CodelisteArt codelisteArt;
	private CodelisteAenderungsgrund codelisteAenderungsgrund;
	private CodelisteIsoLaendercodes codelisteLaendercodes;
	
	private Logger logger = Logger.getLogger(TierValidityChecker.class);
	
	@Inject
	public TierValidityChecker(MessageBoxCreator mbox, CodelisteArt codelisteArt, 
			CodelisteAenderungsgrund codelisteAenderungsgrund, CodelisteIsoLaendercodes codelisteLaendercodes) {
		this.mbox = mbox;
		this.codelisteAenderungsgrund = codelisteAenderungsgrund;
		this.codelisteArt = codelisteArt;
		this.codelisteLaendercodes = codelisteLaendercodes;
	}
	
	public abstract boolean checkNumberOfValues(String[] tierValues);
	
	/**
	 * A Ländercode is valid exactly when the codelist returns an entry for it.
	 */
	protected boolean checkIfLaendercodeIsValid(String laendercode) {
		if (this.codelisteLaendercodes.getByCode(laendercode) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * An id starting with '276' must have exactly maxNumbersWithKuerzel characters, all digits.
	 * Any other id only has to be all digits, of any length. maxNumbersWithoutKuerzel appears only
	 * in the error text.
	 */
	protected boolean checkIdentNumber(String id, String feldname , 
			final int maxNumbersWithKuerzel, final int maxNumbersWithoutKuerzel) {
		String errorMsg = 
				"Der angegebene Wert (" + id + ") für das Feld '" + feldname + "' ist fehlerhaft! \n\nErlaubtes Format: \n"
						+ "Für Ländercode '276' müssen genau " + maxNumbersWithoutKuerzel + " Ziffern angegeben werden.\n"
								+ "Für andere Ländercodes kann eine freie Anzahl an Ziffern eingegeben werden.";
					
		if (id.startsWith("276")) {
			if (id.length() != maxNumbersWithKuerzel) {
				logger.info(errorMsg);
				mbox.showErrorDialog(errorMsg, "Fehlerhafte Ohrmarkennummer");
				return false;
				
			} else if (!Pattern.matches(numbersOnlyRegex, id)) {
				logger.info(errorMsg);
				mbox.showErrorDialog(errorMsg, "Fehlerhafte Ohrmarkennummer");
				return false;
			} else {
				return true;
			}
		} else if (!Pattern.matches(numbersOnlyRegex, id)) {
			logger.info(errorMsg);
			mbox.showErrorDialog(errorMsg, "Fehlerhafte Ohrmarkennummer");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Rejects null or empty ids with their own message before handing the format rules to
	 * checkIdentNumber.
	 */
	public boolean checkId(String id, String feldname, final int maxNumbersWithKuerzel, 
			final int maxNumbersWithoutKuerzel) {
		String errorMsg = "Die angegebene Ohrmarken-ID '" + id + "' ist ungültig! "
				+ "Eine Ohrmarken-ID muss zwingend angegeben werden!";
		if (id == null || id.isEmpty() || "".equals(id)) {
			logger.info(errorMsg);
			mbox.showErrorDialog(errorMsg, "Fehlerhafte Ohrmarken-ID");
			return false;
			
		} else {
			return this.checkIdentNumber(id, feldname, maxNumbersWithKuerzel, maxNumbersWithoutKuerzel);
		}
		
	}
	
	public abstract boolean checkErsatzId(String ersatzId);

	/**
	 * The HIT number is required: exactly 15 characters, all digits, so an empty value fails on
	 * length. hitNr must be non-null, as length is called on it.
	 */
	public boolean checkHitNr(String hitNr) {
        String errorMsg = "Die angegebene Hit-Nr. '" + hitNr + "' ist fehlerhaft! "
												+ "Sie müssen Ihre 15-stellige Betriebsstättennummer angeben.";
		if (hitNr.length() != 15) {
			logger.info(errorMsg);
			mbox.showErrorDialog(errorMsg, "Fehlerhafte Hit-Nr.");
			return false;
			
        } else if (!Pattern.matches(numbersOnlyRegex, hitNr)) {
			logger.info(errorMsg);
			mbox.showErrorDialog(errorMsg, "Fehlerhafte Hit-Nr.");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Passes only when the Art is non-empty, found by Bezeichnung and not flagged ungültig; all
	 * three failures share one message.
	 */
	public boolean checkArt(String art) {
        if (!("".equals(art)) && this.codelisteArt.getByBezeichnung(art) != null &&
                (!this.codelisteArt.getByBezeichnung(art).isUngueltig())) {
				return true;
			} else {
            String artMsg = "Die eingegebene Art '" + art + "' ist ungültig.";
			mbox.showErrorDialog(artMsg, "Art ungültig");
			logger.info(artMsg);
			return false;
		}
		}
	
	/**
	 * An empty Änderungsgrund always passes, so the field is optional; a non-empty one must be
	 * found by Bezeichnung.
	 */
	public boolean checkAenderungsgrund(String aenderungsgrund) {
        if (this.codelisteAenderungsgrund.getByBezeichnung(aenderungsgrund) == null
				&& (!"".equals(aenderungsgrund))) {
            String msg = "Der eingegebene Änderungsgrund '" + aenderungsgrund + "' ist ungültig.";
            mbox.showErrorDialog(msg, "Änderungsgrund ungültig");
			logger.info(msg);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks in order: Ländercode in the codelist, Ländercode given, digits given, then the
	 * subclass's checkOhrmarke on the concatenation. The first three failures only show a dialog
	 * and are not logged.
	 */
	public boolean checkId(String laendercode, String ohrmarkeZiffern, String ohrmarkeFeldname) {
		String errorMsgBasic = "Die angegebene " + ohrmarkeFeldname + " '" + laendercode + ohrmarkeZiffern + "' ist ungültig!\n\n";
		
        String errorMsgNoOhrmarke = errorMsgBasic + "Nach dem Ländercode müssen weitere Ziffern folgen!";
        String errorMsgNoLaendercode = errorMsgBasic + "Es muss zwingend ein Ländercode angegeben werden!";
        String errorMsgInvalidLaendercode = errorMsgBasic + "Der angegebene Ländercode ist nicht gültig! "
												+ "Sie müssen einen gültigen Ländercode aus der Liste auswählen.";
		
		if (!this.checkIfLaendercodeIsValid(laendercode)) {
			mbox.showErrorDialog(errorMsgInvalidLaendercode, "Fehlerhafter Ländercode");
			return false;
			
		} else if (!this.checkIfOhrmarkeIsGiven(laendercode)) {
			mbox.showErrorDialog(errorMsgNoLaendercode, "Fehlerhafte Ohrmarken-ID");
			return false;
		} else if (!this.checkIfOhrmarkeIsGiven(ohrmarkeZiffern)) {
			mbox.showErrorDialog(errorMsgNoOhrmarke, "Fehlerhafte Ohrmarken-ID");
			return false;
		} else {
			String ohrmarkeKomplett = laendercode + ohrmarkeZiffern;
			return this.checkOhrmarke(ohrmarkeKomplett, ohrmarkeFeldname);
		}
	}
	
	/**
	 * True only for a non-null, non-empty string; whitespace alone counts as given.
	 */
	protected boolean checkIfOhrmarkeIsGiven(String ohrmarke) {
		if (ohrmarke != null && !ohrmarke.isEmpty() && !"".equals(ohrmarke)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Receives the complete number including the Ländercode.
	 */
	protected abstract boolean checkOhrmarke(String ohrmarke, String ohrmarkenFeldname);
}
