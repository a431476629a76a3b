/*
 * Activator that builds a ShowPerimeterCommand for each handler. Unlike the area activator, it
 * passes no CRS correction.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.ui.tools.AbstractDrawCommandActivator;

import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ShowPerimeterActivator extends AbstractDrawCommandActivator implements Activator {

    @Override
    protected IDrawCommand createCommand(EditToolHandler handler) {
        return new ShowPerimeterCommand(handler, GeometryCreator.getInstance(), new StoredDistanceAreaOption());
    }

}
