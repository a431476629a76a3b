/*
 * Adds a rule to map editing that stops a Schlag's original geometry from being enlarged. When
 * performInitialization runs, the factory builds the behaviour and the manager receives it as a
 * pre-inherited edit tool behaviour.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourFactory;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;

public class InitializerForbidSchlagGeometryExpansion extends AbstractAenderungsphaseInitializer {

    /**
     * Only used to build the behaviour object; the manager is the one that keeps it.
     */
    private final AcceptBehaviourFactory acceptBehaviourFactory;
    private final AcceptBehaviourManager acceptBehaviourManager;

    @Inject
    public InitializerForbidSchlagGeometryExpansion(AcceptBehaviourFactory acceptBehaviourFactory,
                                                    AcceptBehaviourManager acceptBehaviourManager,
                                                    Antragsphasen antragsphasen) {
        super(antragsphasen);
        this.acceptBehaviourFactory = acceptBehaviourFactory;
        this.acceptBehaviourManager = acceptBehaviourManager;
    }

    @Override
    public void performInitialization() throws Exception {

        // Each call builds a new behaviour object from the factory and passes it straight to the
        // manager.
        acceptBehaviourManager.addPreInheritedEditToolBehaviour(acceptBehaviourFactory.createForbidSchlagOriginalGeometryExpansionBehaviour());
    }

}
