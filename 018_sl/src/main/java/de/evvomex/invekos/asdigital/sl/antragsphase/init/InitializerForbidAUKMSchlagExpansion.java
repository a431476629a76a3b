/*
 * When the base class's phase check passes, asks EditToolFactoryAsDigitalSL for the behaviour from
 * createCheckAUKMSchlagGeometryChangeBehaviour and registers it with AcceptBehaviourManager
 * through addPreInheritedEditToolBehaviour.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.ui.tools.EditToolFactoryAsDigitalSL;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;

public class InitializerForbidAUKMSchlagExpansion extends AbstractAntragsphaseInitializer {

    private final EditToolFactoryAsDigitalSL editToolFactory;
    private final AcceptBehaviourManager acceptBehaviourManager;

    @Inject
    public InitializerForbidAUKMSchlagExpansion(final Antragsphasen antragsPhasen, final EditToolFactoryAsDigitalSL editToolFactory,
            final AcceptBehaviourManager acceptBehaviourManager) {
        super(antragsPhasen);
        this.editToolFactory = editToolFactory;
        this.acceptBehaviourManager = acceptBehaviourManager;
    }

    @Override
    protected void performInitialization() throws Exception {
        // Outside the accepted phases nothing is registered here, so edit tools run without this
        // behaviour; each qualifying call requests and registers a fresh behaviour.
        this.acceptBehaviourManager.addPreInheritedEditToolBehaviour(this.editToolFactory.createCheckAUKMSchlagGeometryChangeBehaviour());
    }
}
