/*
 * Draw command that measures from the last point of the shape being drawn to the current mouse
 * position. It draws the formatted distance next to the cursor. The DistanceCalculator does both
 * the measuring and the text formatting.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class ShowDistanceFromPreviousPointCommand extends AbstractDistanceDrawCommand implements IDrawCommand {

    public ShowDistanceFromPreviousPointCommand(EditToolHandler handler, GeometryCreator geometryCreator, DistanceCalculator distanceCalculator) {
        super(handler, geometryCreator, distanceCalculator, null);
    }

    @Override
    public void doRun(IProgressMonitor monitor) throws Exception {
        // Uses the handler's current shape, so it measures along the ring or line being edited
        // right now.
        drawDistanceFromCursorToLastPointInShape(handler.getCurrentShape());
    }

    private void drawDistanceFromCursorToLastPointInShape(PrimitiveShape shape) {
        // The index is getNumPoints() - 1. A shape with no points gives index -1, so the shape is
        // expected to hold at least one drawn point when the command runs.
        final Point lastDrawnPointInShape = shape.getPoint(shape.getNumPoints() - 1);
        final Point currentMousePosition = handler.getMouseTracker().getCurrentPoint();
        // Both points are in the edit shape's point type, so any conversion to map units is left
        // to DistanceCalculator.
        final String distance = distanceCalculator.distanceAsString(lastDrawnPointInShape, currentMousePosition);
        drawTextNearCurrentMousePosition(distance);
    }
}
