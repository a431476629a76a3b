/*
 * Registers the GA syncer on the edit manager of the currently active map. Each commit or rollback
 * there then recomputes the GA plausi status from the IFK proxy.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerGaPlausiStatusSyncer implements Initializer {

	private GaPlausiStatusOnTransactionEndSyncer gaPlausistatusSyncer;
	
	@Inject
	public InitializerGaPlausiStatusSyncer(GaPlausiStatusOnTransactionEndSyncer gaPlausiStatusListener){
		this.gaPlausistatusSyncer = gaPlausiStatusListener;
	}
	
	@Override
	public void initialize() throws Exception {
		ApplicationGIS.getActiveMap().getEditManager().addListener(gaPlausistatusSyncer);
	}

}
