/*
 * Eclipse command handler that opens the package selection dialog with the restore action, through
 * the statically injected singleton factory.
 */
package de.evvomex.invekos.gisap.sl.history.ui;

import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;

public class AntragspaketUeberAuswahlEinspielenHandler extends AbstractFnnIHandler {

	public AntragspaketUeberAuswahlEinspielenHandler() {
	}

	@Override
	protected void executeInternal(ExecutionEvent event) {
		SelectBolIdsFromDbDialogFactory.getInstance().showDialogForAntragspaketeEinspielen();
	}

}
