/*
 * Wraps a Korrektur validity check of the geometry being created or modified into a named undoable
 * composite. The current EditGeom and the JTS geometry built from it are both passed to the
 * command from the EditCommandFactory.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditGeom;

public class CheckKorrekturValidityBehaviour implements Behaviour {

    @Override
    public boolean isValid(final EditToolHandler handler) {
        
        final EditState editState = handler.getCurrentState();
        
        // Unlike the Schlag overlap check, NONE is not accepted. Only CREATING and MODIFYING
        // count, and a current shape must exist.
        final boolean isLegalState =
                                      (editState == EditState.CREATING
                                        || editState == EditState.MODIFYING);
        
        
        final boolean shapeAndGeomNotNull = handler.getCurrentShape() != null;
        
        if (isLegalState && shapeAndGeomNotNull) {
            return true;
        }
        
        return false;
    }

    @Override
    public UndoableMapCommand getCommand(final EditToolHandler handler) {
        
        // An invalid state is treated as a caller error and throws, instead of returning null as
        // the other behaviours do.
        if (!isValid(handler)) {
            throw new IllegalArgumentException(
                    "Not in a valid state for this to run");
        }
        
        final EditGeom currEditGeom = handler.getCurrentGeom();
        
        final Geometry currGeom = GeometryCreator.getInstance().createGeometryOutOfEditGeom(currEditGeom);
        
        // A geometry with no shell points, for example a shape just started with no vertex yet,
        // yields no command (null).
        if (currEditGeom != null && currEditGeom.getShell().getPoints().size() != 0) {
        
            final List<UndoableMapCommand> commands = new ArrayList<UndoableMapCommand>();
            
            commands.add(EditCommandFactory.getInstance().createCheckKorrekturValidityCommand(currEditGeom, currGeom));
            
            // The composite holds exactly one command. The name identifies it in the undo history.
            final UndoableComposite composite = new UndoableComposite(commands);
            composite.setName("CheckKorrekturValidityCommand");
            return composite;
        }
        
        return null;
    }

    /**
     * Errors from the command are ignored entirely.
     */
    @Override
    public void handleError(final EditToolHandler handler, final Throwable error,
            final UndoableMapCommand command) {
        // no error handling
    }
    
    
}
