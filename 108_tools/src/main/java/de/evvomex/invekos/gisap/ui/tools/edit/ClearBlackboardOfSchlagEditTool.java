package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;

import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 *
 * {@link ClearBlackboardOfSchlagEditTool}. Activator instance to clear blackboard entries for schlag edit tool.
 *
 */
public class ClearBlackboardOfSchlagEditTool implements Activator {

    @Override
    public void activate(EditToolHandler handler) {
        // Nothing to do
    }

    /**
     * The schlag edit tool's blackboard entries are cleared only when the tool is deactivated.
     * Activation and errors leave them alone.
     */
    @Override
    public void deactivate(EditToolHandler handler) {
        InvekosToolManager.getInstance().clearBlackboardOfSchlagEditTool();
    }

    @Override
    public void handleActivateError(EditToolHandler handler, Throwable error) {
        // Nothing to do
    }

    @Override
    public void handleDeactivateError(EditToolHandler handler, Throwable error) {
        // Nothing to do
    }

}
