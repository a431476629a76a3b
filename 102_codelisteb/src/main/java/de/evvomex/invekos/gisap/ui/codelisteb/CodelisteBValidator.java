package de.evvomex.invekos.gisap.ui.codelisteb;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainlogic.common.CodelisteCombinationsValidator;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Prüft für gewählte Codes, ob diese mit den konfigurierten Kombinationsregeln übereinstimmen.
 */
public abstract class CodelisteBValidator implements CodelisteCombinationsValidator {

	/**
	 * Codes are stored as one string joined by commas, e.g. "A,B".
	 */
	private static final String CODE_DELIMITER = ",";

	protected AppConfiguration appConfiguration;

	protected final MessageBoxCreator mbox;

	private final CodeBCombinationsProvider codeBCombinationsProvider;

	public CodelisteBValidator(AppConfiguration appConfiguration, MessageBoxCreator mbox, 
			CodeBCombinationsProvider codeBCombinationsProvider) {
		this.appConfiguration = appConfiguration;
		this.mbox = mbox;
		this.codeBCombinationsProvider = codeBCombinationsProvider;
	}

	/**
	 * Subclasses decide how many codes are allowed and report failures to the user themselves.
	 */
	public abstract boolean checkNumberOfCodes(String codes);

	public boolean checkForValidCombinations(String chosenCodesString, FeatureBasedDomainObject domainObject) {
		return this.checkForValidCombinations(chosenCodesString, domainObject, true);
	}
	
	protected boolean checkForValidCombinations(String chosenCodesString, FeatureBasedDomainObject domainObject, boolean showDialog) {
		boolean kombiGueltig = true;
		// Null or empty input counts as valid and never shows a dialog.
		if (chosenCodesString == null || chosenCodesString.length() == 0) {
			return kombiGueltig;
		}
		String[] chosenCodesArray = convertCodeStringToArray(chosenCodesString);
		// The set drops duplicates, so "A,A" counts as one code and passes without any combination
		// lookup.
		Set<String> chosenCodes = new HashSet<String>();
		for (String s : chosenCodesArray) {
			chosenCodes.add(s);
		}
		// A single code needs no combination. With {A,B,C}, A must have a combination covering
		// {B,C}, likewise B and C.
		if (chosenCodes.size() > 1) {
			// for each chosen code, the remaining codes must be covered by one of its combinations
			for (String code : chosenCodes) {
				Set<String> remainingCodes = getRemainingCodes(chosenCodes, code);
				List<List<String>> codeBKombis = codeBCombinationsProvider.getCombinationsForCode(code);
				// A code without any combinations cannot be chosen together with other codes.
				if (codeBKombis.size() < 1 && chosenCodes.size() > 1) {
					kombiGueltig = false;
				} else {
					// Unless a matching combination breaks the loop, the result is the outcome of
					// the last combination tried.
					for (List<String> kombi : codeBKombis) {
						// a combination consisting only of the wildcard * accepts any other codes
						if (kombi.size() == 1 && "*".equals(kombi.get(0))) {
							// -:- wildcard -> kombi is ok -:-
							kombiGueltig = true;
							break;
						} else if (kombi.size() < remainingCodes.size()) {
							// -:- element(s) missing -> kombi not ok -:-
							kombiGueltig = false;
						} else { 
							// convert list of possible kombi to set to ignore code order
							Set<String> kombiAsSet = new HashSet<>(kombi);
							// check all given codes are in combination for next code
							if (kombiAsSet.containsAll(remainingCodes)) {
								kombiGueltig = true;
								break;
							} else {
								kombiGueltig = false;
							}
						}
					}
				}
				// stop at the first code whose combinations do not allow the other chosen codes
				if (!kombiGueltig) {
					break;
				}
			}
		}
		if (!kombiGueltig && showDialog) {
			mbox.showErrorDialog("Ungültige Kombination ausgewählt!", "Ungültige Auswahl");
		} 
		return kombiGueltig;
	}
	
	private String[] convertCodeStringToArray(String chosenCodesString) {
		// Only outer whitespace is removed; spaces next to inner commas stay part of the codes.
		chosenCodesString = chosenCodesString.trim();
		return chosenCodesString.split(CODE_DELIMITER);
	}
	
	/**
	 * Same check as checkForValidCombinations, but never shows an error dialog.
	 */
	public boolean checkForValidCombinationsNoGui(String chosenCodesString, FeatureBasedDomainObject domainObject) {
		return checkForValidCombinations(chosenCodesString, domainObject, false);
	}

	
	private Set<String> getRemainingCodes(Set<String> chosenCodes, String code) {
		Set<String> remainingCodes = new HashSet<String>(chosenCodes);
		remainingCodes.remove(code);
		return remainingCodes;
	}

}
