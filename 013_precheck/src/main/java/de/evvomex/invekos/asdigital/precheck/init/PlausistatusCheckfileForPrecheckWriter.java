/*
 * Precheck digestion listener that writes the plausibility status file after digestion, with a GA
 * check flag based on GA-cirali availability and editing policy.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.plausipruefung.PlausistatusCheckfile;
import de.evvomex.invekos.asdigital.updates.PrecheckDigestionListener;

/**
 * Package-private; it is reached only through injection into
 * InitializerGAPlausistatusDependingOnEditingPolicy.
 */
class PlausistatusCheckfileForPrecheckWriter implements PrecheckDigestionListener {

	private final PlausistatusCheckfile plausiStatusFile;
	private final PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer;
	private final GAInfo gaInfo;

	@Inject
	public PlausistatusCheckfileForPrecheckWriter (PlausistatusCheckfile plausiStatusFile,
			PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer,
			GAInfo gaInfo) {

		this.plausiStatusFile = plausiStatusFile;
		this.gaEditingPolicyContainer = gaEditingPolicyContainer;
		this.gaInfo = gaInfo;
	}

	@Override
	public void performPostDigestionActions() {

		// gaCheck is "false" only when GA-cirali is available and editing is allowed; otherwise it
		// is "true". For example, available but not editable gives "true", the same case in which
		// the initializer forces the GA status OK.
		final String gaCheck = gaInfo.isGACiraliAvailable() && gaEditingPolicyContainer.editingAllowed(false) ? "false" : "true";  

		// Only the second of the four values varies; the other three are always "false".
		plausiStatusFile.writePlausistatusFile("false", gaCheck, "false", "false");
	}

}
