/*
 * Validator for attributes that may hold only one code. The message shown when the count is wrong
 * is supplied through CodelisteBValidatCreator, while combination checks are inherited from
 * CodelisteBValidator.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class CodelisteBValidatorMaxOneCode extends CodelisteBValidator {

	private final String errorMessageMoreThanOneCodeSelected;

	@Inject
	public CodelisteBValidatorMaxOneCode(AppConfiguration appConfiguration, MessageBoxCreator mbox, 
			CodeBCombinationsProvider codeBCombinationsProvider, @Assisted String errorMessageMoreThanOneCodeSelected) {
		super(appConfiguration, mbox, codeBCombinationsProvider);
		this.errorMessageMoreThanOneCodeSelected = errorMessageMoreThanOneCodeSelected;
	}

	@Override
	public boolean checkNumberOfCodes(String codes) {
		// split drops trailing empty strings, so "A," counts as one code and passes; "" also
		// yields one (empty) element; "A,B" or "," shows the error; null throws.
		String[] codesArray = codes.split(",");
		if (codesArray.length != 1) {
			mbox.showErrorDialog(errorMessageMoreThanOneCodeSelected, "Ungültige Auswahl");
			return false;
		}
		return true;
	}

}
