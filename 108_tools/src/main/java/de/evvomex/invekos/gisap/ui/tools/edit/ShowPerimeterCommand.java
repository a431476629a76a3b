/*
 * Draw command that writes the length of the geometry being edited, rounded with MathUtil.roundTo
 * to two places. The text is placed at the pixel position of the geometry's centroid rather than
 * at the mouse.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.util.math.MathUtil;

import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Point;
import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ShowPerimeterCommand extends AbstractDrawCommand implements IDrawCommand {

    public ShowPerimeterCommand(EditToolHandler handler, GeometryCreator geometryCreator, BooleanSupplier drawCommandRunnableState) {
        super(handler, geometryCreator, drawCommandRunnableState);
    }

    @Override
    protected void doRun(final IProgressMonitor monitor) throws Exception {
        // The centroid of a concave polygon can fall outside the shape, so the label may appear
        // outside the outline.
        final Point worldCenter = getCurrentWorldGeom().getCentroid();
        final java.awt.Point outputPosition = handler.getContext().worldToPixel(worldCenter.getCoordinate());
        // For a polygon, JTS getLength adds up the lengths of every ring, holes included. The
        // value is in the units of the world geometry's CRS, with no correction applied.
        final Double perimeter = MathUtil.roundTo(getCurrentWorldGeom().getLength(), 2);
        graphics.setColor(INFO_COLOR);
        // The label is drawn directly with INFO_COLOR instead of going through
        // drawTextNearCurrentMousePosition.
        graphics.drawString(perimeter.toString(), outputPosition.x, outputPosition.y, 0, 0);
    }

}
