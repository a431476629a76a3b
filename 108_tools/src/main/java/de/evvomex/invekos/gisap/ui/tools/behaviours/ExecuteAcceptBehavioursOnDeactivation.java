/*
 * On tool deactivation, runs the handler's accept behaviours synchronously as one
 * BehaviourCommand, so pending edits are accepted before the tool goes away. Activation and both
 * error callbacks do nothing.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.BehaviourCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ExecuteAcceptBehavioursOnDeactivation implements Activator {

    @Override
    public void activate(final EditToolHandler handler) {

    }

    @Override
    public void deactivate(final EditToolHandler handler) {
        final BehaviourCommand behaviourCommand =
                new BehaviourCommand(handler.getAcceptBehaviours(), handler);
        // sendSyncCommand makes deactivation wait until the accept behaviours have run.
        handler.getContext().sendSyncCommand(behaviourCommand);
    }

    @Override
    public void handleActivateError(final EditToolHandler handler, final Throwable error) {

    }

    @Override
    public void handleDeactivateError(final EditToolHandler handler, final Throwable error) {

    }
}
