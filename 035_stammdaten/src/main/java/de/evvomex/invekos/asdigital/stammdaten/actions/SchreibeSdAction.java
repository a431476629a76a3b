/*
 * Pre-send action that logs and then has StammdatenManager write the master data form before the
 * package is built. The boolean it gets back is returned as the action's result.
 */
package de.evvomex.invekos.asdigital.stammdaten.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

import org.apache.log4j.Logger;

public class SchreibeSdAction  implements AdditionalPaketVersandAction {

	
	private StammdatenManager stammdatenManager;
	private Logger logger = Logger.getLogger(SchreibeSdAction.class);

	
	@Inject
	public SchreibeSdAction(StammdatenManager stammdatenManager) {
		this.stammdatenManager= stammdatenManager;
	}

	
	@Override
	public boolean executeAdditionalAction() {
		return schreibeSD();
	}

	
	private boolean schreibeSD() {
		logger.info("Schreibe Stammdaten bevor das Datenpaket erstellt wird...");
		// The result is passed on unchanged, so the caller sees the same boolean the manager
		// returns.
		return stammdatenManager.schreibeFormularBeforeAntragsversand();
	}
	
	
}
