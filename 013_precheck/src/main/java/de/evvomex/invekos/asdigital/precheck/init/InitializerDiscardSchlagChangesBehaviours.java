/*
 * In the change phase only, adds two precheck-mode discard hooks to Schlag editing. It adds a
 * pre-inherited behaviour to the accept behaviour manager. It also adds a discarder to the actions
 * that the Schlag split tool runs on a selection. Outside that phase initialize registers nothing,
 * so neither hook exists. InitializerDiscardSchlagHoleChangesBehaviours registers the same
 * behaviour type for the Schlag hole tool.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.precheck.ui.tools.DiscardSchlagChangesInPrecheckModeBehaviour;
import de.evvomex.invekos.asdigital.precheck.ui.tools.SchlagSplitInPrecheckModeDiscarder;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagSplitToolActionsOnSelection;

public class InitializerDiscardSchlagChangesBehaviours implements Initializer {

	private final Antragsphasen antragsphasen;
	private final AcceptBehaviourManager acceptBehaviourManager;
	private final DiscardSchlagChangesInPrecheckModeBehaviour discardSchlagChangesInPrecheckModeBehaviour;
	private final SchlagSplitInPrecheckModeDiscarder schlagSplitInPrecheckModeDiscarder;
	private final SchlagSplitToolActionsOnSelection schlagSplitToolActionsOnSelection;

	@Inject
	public InitializerDiscardSchlagChangesBehaviours (Antragsphasen antragsphasen,
			AcceptBehaviourManager acceptBehaviourManager,
			DiscardSchlagChangesInPrecheckModeBehaviour discardSchlagChangesInPrecheckModeBehaviour,
			SchlagSplitInPrecheckModeDiscarder schlagSplitInPrecheckModeDiscarder,
			SchlagSplitToolActionsOnSelection schlagSplitToolActionsOnSelection) {

		this.antragsphasen = antragsphasen;
		this.acceptBehaviourManager = acceptBehaviourManager;
		this.discardSchlagChangesInPrecheckModeBehaviour = discardSchlagChangesInPrecheckModeBehaviour;
		this.schlagSplitInPrecheckModeDiscarder = schlagSplitInPrecheckModeDiscarder;
		this.schlagSplitToolActionsOnSelection = schlagSplitToolActionsOnSelection;
	}

	@Override
	public void initialize() throws Exception {

		// The phase is checked once, at initialization; this code neither adds the hooks nor
		// removes them on a later phase change.
		if (antragsphasen.isAenderungsphase()) {

			// Registered as pre-inherited, as opposed to the Schlag hole tool registration done by
			// the sibling initializer.
			acceptBehaviourManager.addPreInheritedBehaviour(discardSchlagChangesInPrecheckModeBehaviour);
			// The discarder joins the split tool's Schlag actions, so it takes part whenever those
			// actions run on a selection.
			schlagSplitToolActionsOnSelection.addSchlagAction(schlagSplitInPrecheckModeDiscarder);
		}
	}
}
