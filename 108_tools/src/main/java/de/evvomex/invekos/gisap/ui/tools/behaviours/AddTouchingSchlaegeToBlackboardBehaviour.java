/*
 * Decides when to add the Schläge that touch the geometry being edited to the edit blackboard, and
 * builds the command that does it. The check passes only while the handler is modifying and has a
 * current shape. The actual work is delegated to a command from the shared CommandFactory. The
 * mouse-event variants ignore the event and its type, so every event is judged the same way.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.commands.CommandFactory;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;

/**
 * Dieses Behaviour fügt beim Bearbeiten einer Geometrie angrenzende Schläge auf das
 * Editblackboard.
 */
public class AddTouchingSchlaegeToBlackboardBehaviour implements EventBehaviour {

    private final Logger logger = Logger.getLogger(AddTouchingSchlaegeToBlackboardBehaviour.class);
    
    /**
     * Trace output is written before the check, so the edit layer's name and the current feature
     * ID are read on every call. Returns true only when the state is MODIFYING and a current shape
     * exists. CREATING or NONE with a shape still yields false.
     */
    @Override
    public boolean isValid(final EditToolHandler handler) {

        if (handler.getCurrentGeom() != null) {
            logger.trace("current EditGeom: " + handler.getCurrentGeom().getFeatureIDRef().get());    
        } else {
            logger.trace("current EditGeom: null");
        }
        
        final EditState editState = handler.getCurrentState();
        
        logger.trace("Aktueller EditState: " + editState);
        logger.trace("Aktuelles Tool: " + handler.getTool());
        logger.trace("Aktueller EditLayer: " + handler.getEditLayer().getName());
        
        final boolean isLegalState = editState == EditState.MODIFYING;

        final boolean shapeAndGeomNotNull = handler.getCurrentShape() != null;

        logger.trace("shapeAndGeomNotNull? " + shapeAndGeomNotNull);

        if (isLegalState && shapeAndGeomNotNull) {
            return true;
        }
        
        return false;

    }

    /**
     * Does no validity check of its own. It relies on the caller having called isValid first.
     */
    @Override
    public UndoableMapCommand getCommand(final EditToolHandler handler) {
        return CommandFactory.getInstance().createAddSchlaegeToEditBlackboardCommand(handler);
    }

    /**
     * Errors are only logged through the edit plugin, with an empty message. The edit is not
     * stopped.
     */
    @Override
    public void handleError(final EditToolHandler handler, final Throwable error,
            final UndoableMapCommand command) {
        EditPlugin.log("", error);
    }

    /**
     * Event position and type have no influence, so the result equals isValid(handler).
     */
    @Override
    public boolean isValid(final EditToolHandler handler, final MapMouseEvent e, final EventType type) {
        return isValid(handler);
    }

    @Override
    public UndoableMapCommand getCommand(final EditToolHandler handler, final MapMouseEvent e,
            final EventType type) {
        return getCommand(handler);
    }

}
