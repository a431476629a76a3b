/*
 * At POSTLOGIN, connects the plausibility checkfile writer to precheck package digestion and
 * decides whether the GA plausibility status is pinned to OK. When configuration enables the
 * update service, the writer becomes a listener of the precheck digester. The status is forced to
 * OK when GA-cirali is unavailable, or when it is available but editing is not allowed. Only when
 * GA-cirali is available and editing is allowed is the status left alone. The writer uses the same
 * condition to choose its gaCheck value.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.asdigital.updates.PrecheckPackageDigester;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerGAPlausistatusDependingOnEditingPolicy implements Initializer {

	private final PlausistatusCheckfileForPrecheckWriter plausistatusCheckfileForPrecheckWriter;
	private final UpdatesFactory updatesFactory;
	private final GaPlausistatus gaPlausistatus;
	private final PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer;
	private final AppConfiguration appConf;
	private final GAInfo gaInfo;
	
	private Logger logger = Logger.getLogger(InitializerGAPlausistatusDependingOnEditingPolicy.class);

	@Inject
	public InitializerGAPlausistatusDependingOnEditingPolicy (PlausistatusCheckfileForPrecheckWriter plausistatusCheckfileForPrecheckWriter,
			UpdatesFactory updatesFactory,
			GaPlausistatus gaPlausistatus,
			AppConfiguration appConf,
			PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer,
			GAInfo gaInfo) {

		this.plausistatusCheckfileForPrecheckWriter = plausistatusCheckfileForPrecheckWriter;
		this.updatesFactory = updatesFactory;
		this.gaPlausistatus = gaPlausistatus;
		this.appConf = appConf;
		this.gaEditingPolicyContainer = gaEditingPolicyContainer;
		this.gaInfo = gaInfo;
	}

	@Override
	public void initialize() throws Exception {

		// With the update service off, only a log line is written and no listener is registered.
		if (appConf.isUpdateServiceActivatedByConfig()) {

			final PrecheckPackageDigester precheckDigester = updatesFactory.getPrecheckPackageDigester();
			precheckDigester.addListener(plausistatusCheckfileForPrecheckWriter);
		}
		else {
			logger.info("UPDATESERVICE_ACTIVATED = false --> PlausistatusCheckfileForPrecheckWriter wird nicht als Listener beim PrecheckDigester registriert!");
		}

		logger.info("Ist GA-cirali vorhanden?"+gaInfo.isGACiraliAvailable());
		
		// Availability is queried twice, once for the log line above and once for this decision.
		if (gaInfo.isGACiraliAvailable() == false) {

			logger.info("GA-cirali ist nicht vorhanden --> setze GA-Status auf ok");
			forceGaStatusOk();
		}
		else {
			logger.info("GA-cirali ist vorhanden... Darf der GA geöffnet werden? "+gaEditingPolicyContainer.editingAllowed(false));
			
			// editingAllowed(false) is also evaluated twice, once for the log line above and once
			// here; both use the same argument.
			if (gaEditingPolicyContainer.editingAllowed(false) == false) {
				forceGaStatusOk();
			}
		}
	}

	/**
	 * Calls forceStatusAlwaysOK and also sets the current status to true, for both the unavailable
	 * case and the not-editable case.
	 */
	private void forceGaStatusOk() {
		logger.info("Force GA-Plausistatus always OK");
		gaPlausistatus.forceStatusAlwaysOK();
		gaPlausistatus.setCurrentStatus(true);
	}
}
