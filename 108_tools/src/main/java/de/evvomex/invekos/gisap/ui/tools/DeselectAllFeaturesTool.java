/*
 * Toolbar action that clears the feature selection by running a deselect-all command
 * asynchronously on the active map, without putting it on the undo stack.
 */
package de.evvomex.invekos.gisap.ui.tools;

import de.evvomex.invekos.gisap.commands.DeselectAllFeaturesCommand;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class DeselectAllFeaturesTool extends AbstractActionTool {

    @Override
    public void run() {
        MapCommand command = new DeselectAllFeaturesCommand();
        ActiveMapCommandExecutor.getInstance().executeASyncWithoutUndo(command);
    }

    @Override
    public void dispose() {
    }

}
