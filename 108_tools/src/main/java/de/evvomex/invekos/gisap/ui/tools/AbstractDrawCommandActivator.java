/*
 * Shows a draw command built by the subclass hook on the viewport pane when an edit tool
 * activates. It invalidates that command on deactivation and on any activation or deactivation
 * error. The field links activation to teardown.
 */
package de.evvomex.invekos.gisap.ui.tools;

import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

public abstract class AbstractDrawCommandActivator implements Activator {

    private IDrawCommand command;
    
    @Override
    public void activate(EditToolHandler context) {
        command = createCommand(context);
        // Add the draw command to the viewport pane
        context.getContext().getViewportPane().addDrawCommand(command);
    }

    protected abstract IDrawCommand createCommand(EditToolHandler context);
    
    @Override
    public void deactivate(EditToolHandler context) {
        deactivateCommand();
    }

    @Override
    public void handleActivateError(EditToolHandler context, Throwable error) {
        deactivateCommand();
    }

    @Override
    public void handleDeactivateError(EditToolHandler context, Throwable error) {
        deactivateCommand();
    }
    
    /**
     * Invalidates the held command and drops the reference. The null check makes repeated or early
     * calls do nothing.
     */
    public void deactivateCommand() {
        if (command != null) {
            command.setValid(false);
            command = null;
        }
    }

}
