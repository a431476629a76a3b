package de.evvomex.invekos.gisap.ui.saatgut;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.CodelisteCombinationsValidator;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.ArrayList;

/**
 * Checks Saatgut code strings against the codes assigned to the current Kulturart. The Kulturart
 * is kept in a field, so setCurrentKulturart must run before checkForValidCombinations; until then
 * it is 0.
 */
public abstract class SaatgutValidator implements CodelisteCombinationsValidator {

	/* The current Kulturart is used for finding the corresponding Saatgut codes 
	 * that we are allowed to display as choices... */
	private int currentKulturart;
	private final CodelisteA codelisteKTA;
	private final MessageBoxCreator mbox;

	@Inject
	public SaatgutValidator(CodelisteA codelisteKta, MessageBoxCreator mbox) {
		this.codelisteKTA = codelisteKta;
		this.mbox = mbox;
	}

	/* 
	 * NO SIZE CHECK BECAUSE SO MANY SAATGUT ENTRIES ARE ALLOWED... 
	 */	
	@Override
	public boolean checkNumberOfCodes(String saatgutCodes) {
		return true;
	}


	/*
	 * Given the currently selected Kulturart codeA:
	 * 		1. accepts the comma separated Saatgut codes if at least one of them is allowed for the given Kulturart code
	 *		2. accepts no Saatgut code, i.e. an empty Saatgut code string is allowed
	 * 
	 * @see CodelisteCombinationsValidator
	 */
	@Override
	public boolean checkForValidCombinations(String saatgutCodeString, FeatureBasedDomainObject domainObject) 
	{
		// Get the possible Saatgut codes for the current Kulturart as a list
		ArrayList<String> saatCodes = codelisteKTA.getByCode(String.valueOf(this.getCurrentKulturart()).trim()).getZugeordnetesSaatgut();

		// Example: "A,B" with assigned codes [B, C] passes because B matches. Codes are compared
		// exactly, so " B" with a leading space does not match B. An empty string splits into
		// [""], which the empty check below accepts anyway.
		String []chosenValues = saatgutCodeString.split(",");
		boolean contained = false;
		for (String code : chosenValues)
		{
			for (String c : saatCodes)
			{
				if (c.equals(code)) 
				{
					contained = true; // if only 1 or more are valid, set it to true and continue
				}
			}
		}

		// Ein leerer Eintrag ist immer zulässig
		if (saatgutCodeString.isEmpty()||saatgutCodeString.equals("")) 
			contained = true;

		// The error dialog is shown here before returning false, so callers need not report it
		// again.
		if (!contained) {
			mbox.showErrorDialog(//
					"Es wurden Codes ausgew\u00e4hlt, die f\u00fcr die ausgew\u00e4hlte Kulturart nicht zul\u00e4ssig sind!",
					("Ung\u00fcltige Saatgut-Codes"));
			return false;
		}
		return true;
	}

	protected int getCurrentKulturart() {
		return currentKulturart;
	}

	/**
	 * The Kulturart is stored as an int and turned back into a trimmed string for the lookup in
	 * codelisteKTA.
	 */
	protected void setCurrentKulturart(int kulturart) {
		this.currentKulturart = kulturart;
	}

	/*=================================================================================
	 * 
	 * Methods to determine if certain checks and operations are legal or not 
	 * 			depending on the current data input and type
	 * 
	 =================================================================================*/

	/*
	 * Checks if the given Kulturart code allows the activation of the Saatgut Column.
	 * @param kulturart - the Kulturart code
	 * @return true if it is allowed to open the column for the given Kulturart.
	 */
	public abstract boolean checkIfKulturartActivatesSaatgutColumn(int kulturart);

}
