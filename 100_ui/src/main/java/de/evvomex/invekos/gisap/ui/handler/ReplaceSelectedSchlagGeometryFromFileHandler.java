/*
 * Handler that lets the user pick a shapefile, with the dialog starting in the working directory.
 * It passes the chosen path to a replace-geometry command from EditCommandFactory, which runs
 * asynchronously without undo through the shared ActiveMapCommandExecutor.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;

import org.eclipse.core.commands.ExecutionEvent;
import org.locationtech.udig.project.command.MapCommand;

public class ReplaceSelectedSchlagGeometryFromFileHandler extends AbstractFnnIHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		String pathToShapefileWithReplacingGeometry = FileChooserDialog.getInstance().open(System.getProperty("user.dir"), new String[] { "*.shp" }, "Datei mit ersetzender Geometrie auswählen");
		// If the chooser returns a null path, the handler ends without creating or running any
		// command.
		if (pathToShapefileWithReplacingGeometry != null) {
			MapCommand replaceSelectedSchlagGeometryFromFileCommand = EditCommandFactory.getInstance().createReplaceSelectedSchlagGeometryFromFileCommand(pathToShapefileWithReplacingGeometry);
			ActiveMapCommandExecutor.getInstance().executeASyncWithoutUndo(replaceSelectedSchlagGeometryFromFileCommand);
		}
	}
}
