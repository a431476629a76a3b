/*
 * Registers a rule that table rows holding Vorabkontroll results may be edited only while
 * Antragsphasen reports the change phase.
 */
package de.evvomex.invekos.asdigital.precheck.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRowBasedObjectEditabilityChecker;

public class InitializerUeberlappungenEditabilityChecker implements Initializer {

	private ApplicationManager applicationManager;
	private Antragsphasen antragsphasen;

	@Inject
	public InitializerUeberlappungenEditabilityChecker(
			ApplicationManager applicationManager,
			Antragsphasen antragsphasen) {
		this.applicationManager = applicationManager;
		this.antragsphasen = antragsphasen;
	}

	@Override
	public void initialize() throws Exception {
		// The lambda ignores its row and asks Antragsphasen each time it is evaluated, so
		// editability follows the current phase, not the one at startup.
		applicationManager.addObjectEditabilityChecker(new TableContentRowBasedObjectEditabilityChecker(
				VorabkontrollErgebnis.class, (o) -> antragsphasen.isAenderungsphase()));
	}
}
