/*
 * Event behaviour of the edit tools that turns a plain left-button release during shape creation
 * into a vertex validation command. isValid decides whether an event applies, and getCommand
 * checks this again. getCommand then converts the click into a screen point and a world coordinate
 * and passes both, with the handler, to EditCommandFactory, which builds the command. Errors from
 * the command are ignored.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.support.Point;

/**
 * Adds the clicked point to the shape being created, unless it lies closer than the configured
 * minimum vertex distance to a point of that shape (see VertexValidationCommand).
 */
public class VertexValidationBehaviour implements EventBehaviour {

    /**
     * Valid for a plain left click released while a shape is being created.
     */
    @Override
    public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
        // Any modifier key, another button, another edit state or a missing current shape rules
        // the event out, leaving it to other behaviours.
        return eventType == EventType.RELEASED && e.button == MapMouseEvent.BUTTON1 && !e.modifiersDown()
                && handler.getCurrentState() == EditState.CREATING && handler.getCurrentShape() != null;
    }

    @Override
    public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
        // A call with an event that isValid rejects fails with an exception instead of returning a
        // command.
        if (!isValid(handler, e, eventType)) {
            throw new IllegalArgumentException("Not in a valid state for this to run");
        }
        // The screen point and the world coordinate describe the same click; both go to the
        // command together with the text "creating".
        Point vertexPoint = Point.valueOf(e.x, e.y);
        Coordinate vertexCoord = handler.getContext().pixelToWorld(e.x, e.y);
        return EditCommandFactory.getInstance().createVertexValidationCommand(handler, vertexPoint, vertexCoord, "creating");
    }

    /**
     * Errors are neither logged nor rethrown here.
     */
    @Override
    public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
    }

}
