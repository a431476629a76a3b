package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

import de.evvomex.invekos.ifkplugin.IFKProxy;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

/**
 * Stellt sicher, dass die Aktualisierung des Plausi-Status der GA
 * immer direkt nach dem Speichern (OnPostCommit) oder Verwerfen (OnPostRollback)
 * einer Datenbank-Editiersession geschieht. Damit ist der in der GUI anzuzeigende
 * intermediäre GA-Plausistatus (also vor dem Freigeben der Daten) immer korrekt.
 */
public class GaPlausiStatusOnTransactionEndSyncer implements IEditManagerListener{

	/**
	 * Both recognised event types trigger the same recalculation; every other edit-manager event
	 * type falls through to default and is ignored.
	 */
	private static final Logger logger = Logger.getLogger(GaPlausiStatusOnTransactionEndSyncer.class);
	
	private final IFKProxy ifk;
	private final GaPlausistatus gaPlausistatus;
	
	@Inject
	public GaPlausiStatusOnTransactionEndSyncer(IFKProxy ifkProxy, GaPlausistatus gaPlausiStatus) {
		this.ifk = ifkProxy;
		this.gaPlausistatus = gaPlausiStatus;
	}

	
	@Override
	public void changed(EditManagerEvent event) {
		
		switch(event.getType()){
		
		// POST_COMMIT: Nach Commit der Änderungen den (intermediären) Plausistatus
		// neu berechnen.
		case EditManagerEvent.POST_COMMIT:
			logger.info("GA-Plausistatus Berechnung bei POST_COMMIT");
			// The result passes through GaPlausistatus.setCurrentStatus, so once
			// forceStatusAlwaysOK() has been called the stored value is true whatever the check
			// returns.
			gaPlausistatus.setCurrentStatus(ifk.plausiPruefungOK());
			break;
		
		// POST_ROLLBACK: Alle Änderungen seit letztem Commit verworfen => Plausistatus
		// neu berechnen
		case EditManagerEvent.POST_ROLLBACK:
			logger.info("GA-Plausistatus Berechnung bei POST_ROLLBACK");
			gaPlausistatus.setCurrentStatus(ifk.plausiPruefungOK());
			break;
			
		default:
			break;
		}	
	}

}
