/*
 * Adds a Schlag overlap check to the injected AcceptBehaviourManager when the initializer runs. As
 * a Guice singleton it is created once per injector, and the check receives the same FNN and
 * EditCommandFactory references that this instance holds.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;
import de.evvomex.invekos.gisap.ui.tools.behaviours.CheckSchlagOverlapBehaviour;

import java.io.IOException;

@Singleton
public class InitializerAcceptBehaviourManager implements Initializer {
    private final AcceptBehaviourManager acceptBehaviourManager;
    private final FNN<?> fnn;
    private final EditCommandFactory editCommandFactory;

    @Inject
    public InitializerAcceptBehaviourManager(AcceptBehaviourManager acceptBehaviourManager, FNN<?> fnn, EditCommandFactory editCommandFactory) {
        this.acceptBehaviourManager = acceptBehaviourManager;
        this.fnn = fnn;
        this.editCommandFactory = editCommandFactory;
    }

    private void addBehaviours() throws IOException {
        // Builds the overlap behaviour from the injected FNN and command factory and hands it to
        // the manager as a pre-inherited behaviour. An IOException from either step propagates out
        // of initialize.
        CheckSchlagOverlapBehaviour overlapBehaviour = new CheckSchlagOverlapBehaviour(this.fnn, this.editCommandFactory);
        this.acceptBehaviourManager.addPreInheritedBehaviour(overlapBehaviour);
    }

    @Override
    public void initialize() throws Exception {
        addBehaviours();
    }

}
