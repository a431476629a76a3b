/*
 * In the change phase only, registers the precheck-mode discard behaviour with the accept
 * behaviour manager as a pre-inherited behaviour of the Schlag hole tool. This is the hole-tool
 * counterpart of InitializerDiscardSchlagChangesBehaviours.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.precheck.ui.tools.DiscardSchlagChangesInPrecheckModeBehaviour;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;

public class InitializerDiscardSchlagHoleChangesBehaviours implements Initializer {

	private final Antragsphasen antragsphasen;
	private final AcceptBehaviourManager acceptBehaviourManager;
	private final DiscardSchlagChangesInPrecheckModeBehaviour discardSchlagChangesInPrecheckModeBehaviour;

	@Inject
	public InitializerDiscardSchlagHoleChangesBehaviours (Antragsphasen antragsphasen,
			AcceptBehaviourManager acceptBehaviourManager,
			DiscardSchlagChangesInPrecheckModeBehaviour discardSchlagChangesInPrecheckModeBehaviour) {

		this.antragsphasen = antragsphasen;
		this.acceptBehaviourManager = acceptBehaviourManager;
		this.discardSchlagChangesInPrecheckModeBehaviour = discardSchlagChangesInPrecheckModeBehaviour;
	}

	@Override
	public void initialize() throws Exception {

		// Checked once, at initialize; outside the change phase nothing is registered, and a later
		// phase change does not register it.
		if (antragsphasen.isAenderungsphase()) {

			acceptBehaviourManager.addPreInheritedSchlagHoleToolBehaviour(discardSchlagChangesInPrecheckModeBehaviour);
		}
	}
}
