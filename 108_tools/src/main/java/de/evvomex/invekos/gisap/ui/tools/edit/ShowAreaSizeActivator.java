/*
 * Activator that builds a ShowAreaSizeCommand for each handler. It passes in the shared
 * GeometryCreator, a StoredDistanceAreaOption that reads the on/off preference, and the CRS area
 * correction held by EditToolFactory.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.ui.tools.AbstractDrawCommandActivator;

import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ShowAreaSizeActivator extends AbstractDrawCommandActivator implements Activator {

    @Override
    protected IDrawCommand createCommand(EditToolHandler handler) {
        return new ShowAreaSizeCommand(handler, GeometryCreator.getInstance(), new StoredDistanceAreaOption(), EditToolFactory.getInstance().getCRSFlaechenKorrektur());
    }

}
