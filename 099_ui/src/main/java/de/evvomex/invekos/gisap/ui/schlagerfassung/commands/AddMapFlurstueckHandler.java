/*
 * Builds a map command from the EditCommandFactory singleton that adds the selected Flurstück to
 * the selected Schlag. It hands that command to the active map to run asynchronously, with no undo
 * entry. Any exception thrown while creating or submitting the command is logged and is not passed
 * on to the caller.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.commands;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class AddMapFlurstueckHandler extends AbstractFnnIHandler implements IHandler {

    private static final Logger logger = Logger.getLogger(AddMapFlurstueckHandler.class);

    protected void executeInternal(ExecutionEvent event) {
        try {
            UndoableMapCommand addFlurstueckToSchlagCommand = EditCommandFactory.getInstance().createAddSelectedFlurstueckToSelectedSchlagCommand();
            ApplicationGIS.getActiveMap().executeASyncWithoutUndo(addFlurstueckToSchlagCommand);
        } catch (Exception e) {
            logger.error("Fehler beim Hinzufügen eines Flurstücks zu ausgewähltem Schlag", e);
        }
    }
}
