/*
 * Hooks FNN plausi-status tracking into the active map's edit session. The injected FNN syncer is
 * registered as an edit-manager listener, and the writer is chained onto that syncer, so both
 * links exist once initialize has run.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.FnnPlausiStatusOnTransactionEndSyncer;
import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerFnnStatusListener implements Initializer {

	private final FnnPlausiStatusOnTransactionEndSyncer fnnStatusListener;
	private final FnnStatusToPlausiFileWriter fnnStatusWriter;
	
	@Inject
	public InitializerFnnStatusListener(FnnPlausiStatusOnTransactionEndSyncer fnnStatusListener, FnnStatusToPlausiFileWriter fnnStatusWriter) {
		this.fnnStatusListener = fnnStatusListener;
		this.fnnStatusWriter = fnnStatusWriter;
	}

	@Override
	public void initialize() throws Exception {
		// Only the edit manager of the map that is active at this moment is listened to.
		ApplicationGIS.getActiveMap().getEditManager().addListener(fnnStatusListener);
		// Registriere Writer, um bei Aktualisierung des FNN-Plausistatus die
		// Plausidatei ebenfalls zu aktualisieren.
		this.fnnStatusListener.addListener(fnnStatusWriter);
	}

}
