/*
 * In the Aenderungsphase, extends the FNN paket-versand action container. The
 * Bearbeitungsmodus-beenden action goes to the front of the before-Versand actions, and then the
 * Plausistatus check and the checksum check are added as further actions before the paket is sent.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.datenpakete.actions.ChecksummenPruefAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.FnnBearbeitungsmodusBeendenAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.FnnPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.gisap.annotations.FNN;

public class InitializerAenderungsphaseFnnVersandActions extends AbstractAenderungsphaseInitializer {

	private final AdditionalPaketVersandActionContainer fnnActions;
	private final FnnPlausistatusCheckAction fnnVersandPlausistatusCheck;

	private ChecksummenPruefAction checksummenAction;
	private FnnBearbeitungsmodusBeendenAction fnnBearbeitungsmodusAction;

	@Inject
	public InitializerAenderungsphaseFnnVersandActions(
			Antragsphasen antragsPhasen,
			@FNN AdditionalPaketVersandActionContainer fnnActions,
			FnnPlausistatusCheckAction fnnVersandPlausistatusCheck, ChecksummenPruefAction checksummenAction,
			FnnBearbeitungsmodusBeendenAction fnnBearbeitungsmodusAction) {
		super(antragsPhasen);
		this.fnnActions = fnnActions;
		this.fnnVersandPlausistatusCheck = fnnVersandPlausistatusCheck;
		this.checksummenAction = checksummenAction;
		this.fnnBearbeitungsmodusAction = fnnBearbeitungsmodusAction;
	}

	@Override
	protected void performInitialization() throws Exception {
		// This action is placed first, unlike the two checks below, which are added in the order
		// Plausistatus, then checksum.
		fnnActions.addActionBeforeVersandOnFirstPosition(fnnBearbeitungsmodusAction);
		fnnActions.addAdditionalActionBeforePaketversand(fnnVersandPlausistatusCheck);
		fnnActions.addAdditionalActionBeforePaketversand(checksummenAction);
	}

}
