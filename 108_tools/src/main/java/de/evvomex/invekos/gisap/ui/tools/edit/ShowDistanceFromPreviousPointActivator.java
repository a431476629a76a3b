/*
 * Activator that builds a ShowDistanceFromPreviousPointCommand, giving it a DistanceCalculator
 * bound to the handler's map context.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.ui.tools.AbstractDrawCommandActivator;

import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ShowDistanceFromPreviousPointActivator extends AbstractDrawCommandActivator {

    @Override
    protected IDrawCommand createCommand(EditToolHandler handler) {
        final ShowDistanceFromPreviousPointCommand command = new ShowDistanceFromPreviousPointCommand(handler, GeometryCreator.getInstance(),
                new DistanceCalculator(handler.getContext()));
        // The command's doRun only reads shape points and the mouse position, never the world
        // geometry, so building that geometry is switched off.
        command.deactivateWorldGeomCreation();
        return command;
    }

}
