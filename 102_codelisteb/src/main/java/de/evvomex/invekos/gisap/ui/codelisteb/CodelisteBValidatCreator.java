/*
 * Assisted-inject factory: Guice fills the validator's other constructor arguments, and the caller
 * supplies only the error message.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

public interface CodelisteBValidatCreator {

	CodelisteBValidatorMaxOneCode createValidatorForMaxOneCode(String errorMessageMoreThanOneCodeSelected);
	
}
