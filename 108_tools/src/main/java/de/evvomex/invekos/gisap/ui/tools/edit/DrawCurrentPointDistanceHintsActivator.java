package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.ui.tools.AbstractDrawCommandActivator;

import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * The activator for the {@link org.locationtech.udig.project.ui.tool.IToolCommand} to draw the current point distance hints onto the
 * view during editing a geometry.
 */
public class DrawCurrentPointDistanceHintsActivator extends AbstractDrawCommandActivator {

    @Override
    protected IDrawCommand createCommand(EditToolHandler handler) {
        // Each command gets its own calculator bound to this handler's context. The stored option
        // is the supplier that decides whether the command runs.
        return new DrawPointDistanceHintsCommand(handler, new DistanceCalculator(handler.getContext()),
                GeometryCreator.getInstance(), new StoredDistanceAreaOption());
    }
}
