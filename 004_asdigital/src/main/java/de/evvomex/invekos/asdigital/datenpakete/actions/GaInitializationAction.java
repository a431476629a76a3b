/*
 * Action that runs the GA perspective initializers only when the GA module is available and
 * editing is allowed. It never blocks sending.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGAUtil;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

import org.apache.log4j.Logger;

public class GaInitializationAction implements AdditionalPaketVersandAction {

	private GAInfo gaInfo;
	private PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer; 

	private PerspectiveGAUtil perspectiveGaUtil;
	
	private Logger logger = Logger.getLogger(GaInitializationAction.class);

	
	@Inject
	public GaInitializationAction (GAInfo gaInfo, PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer, PerspectiveGAUtil perspectiveGaUtil) {
		this.gaInfo = gaInfo;
		this.gaEditingPolicyContainer = gaEditingPolicyContainer;
		this.perspectiveGaUtil = perspectiveGaUtil;
	}

	@Override
	public boolean executeAdditionalAction() {
		// Every path returns true. An unavailable GA, or editing that is not allowed, only skips
		// the initializers.
		if (gaInfo.isGACiraliAvailable()) {
			// GA-Initialisierer nur ausführen, wenn das Bearbeiten erlaubt ist
			if (gaEditingPolicyContainer.editingAllowed (false)) {
				perspectiveGaUtil.executeInitializers(); 
			}
			return true;
		}
		else
			return true;
	}

}
