/*
 * Action that copies values from the FNN into the GA fields and always reports success.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.edit.FnnGaCoordinator;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

public class GaDatenFillAction implements AdditionalPaketVersandAction {

	private final FnnGaCoordinator fnnGaCoordinator;

	@Inject
	public GaDatenFillAction(FnnGaCoordinator fnnGaCoordinator) {
		this.fnnGaCoordinator = fnnGaCoordinator;
	}

	@Override
	public boolean executeAdditionalAction() {
		fnnGaCoordinator.fillFieldsWithValuesFromFNN();
		return true;
	}
}
