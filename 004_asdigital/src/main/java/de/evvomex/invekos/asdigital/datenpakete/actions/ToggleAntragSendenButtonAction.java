/*
 * Flips the enabled state of the 'Antrag senden' button each time the action runs.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.asdigital.versand.AntragSendenButton;

import org.apache.log4j.Logger;

public class ToggleAntragSendenButtonAction implements AdditionalPaketVersandAction {
	private final AntragSendenButton antragSendenButton;
	private final Logger logger = Logger.getLogger(ToggleAntragSendenButtonAction.class);
	
	@Inject
	public ToggleAntragSendenButtonAction(AntragSendenButton antragSendenButton) {
		this.antragSendenButton = antragSendenButton;
	}

	@Override
	public boolean executeAdditionalAction() {
		logger.info("Enable/Disable 'Antrag senden'-Button"); 
		antragSendenButton.toggleEnabled();
		// Always true, so this action never reports failure. Running it twice restores the
		// original state.
		return true;
	}
}
