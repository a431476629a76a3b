package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.Point;
import org.opengis.referencing.operation.TransformException;

/**
 *
 * {@link DrawPointDistanceHintsCommand}. Command that draws the distances between all existing points of an geometry in the
 * present of the current moved points.
 *
 */
public class DrawPointDistanceHintsCommand extends AbstractDistanceDrawCommand {

    /**
     * The minimum distance in pixels between the start and the end point of a line below which the distance information is not
     * drawn.
     */
    private static final int MIN_PIXEL_DISTANCE = 15;

    public DrawPointDistanceHintsCommand(EditToolHandler handler, DistanceCalculator distanceCalculator,
            GeometryCreator geometryCreator, BooleanSupplier drawCommandRunnableState) {
        super(handler, geometryCreator, distanceCalculator, drawCommandRunnableState);
    }

    @Override
    public void doRun(IProgressMonitor monitor) throws Exception {
        // Depends on the world geometry built in run; getCoordinates flattens all of its parts
        // into one array.
        Coordinate[] worldCoordinates = getCurrentWorldGeom().getCoordinates();
        // With n coordinates there are n-1 segments. An empty geometry draws nothing, and a closed
        // ring repeats its first point, so the closing edge is included.
        for (int i = 0; i < worldCoordinates.length - 1; i++) {
            drawDistanceHint(worldCoordinates[i], worldCoordinates[i + 1]);
        }
    }

    /**
     * Draws the distance between the two given points to the screen.
     *
     * @param c1 the start point
     * @param c2 the end point
     * @throws TransformException if the distance can't be computed
     */
    private void drawDistanceHint(Coordinate c1, Coordinate c2) throws TransformException {
        double distance = distanceCalculator.distance(c1, c2);
        // Distances arrive rounded to two decimals, so this drops zero-length segments from
        // duplicate points. Only segments of 0.02 or more are labelled.
        if (distance > 0.01) {
            String distanceAsText = String.valueOf(distance);
            Point anchor = calculatePointNearLineBetween(c1, c2);
            if (anchor != null) {
                drawDistanceToScreen(distanceAsText, anchor);
            }
        }
    }

    /**
     * Calculates a point near the line between the given two points in world coordinates. If the distance between the two points
     * on screen is less than a given limit null will be returned.
     *
     * @param c1 the first point
     * @param c2 the second point
     * @return the mid point between both points or null if they are too near on screen
     */
    private Point calculatePointNearLineBetween(Coordinate c1, Coordinate c2) {
        // Get pixel coordinates of the current and the next point
        java.awt.Point p = handler.getContext().worldToPixel(c1);
        java.awt.Point q = handler.getContext().worldToPixel(c2);

        // If the two points are less than given limit to close, return null
        if (areToNearOnScreen(p, q)) {
            // Segments that are short on screen get no label, whatever their real length.
            return null;
        }

        // The mid point between the current and the next point
        int x = (p.x + q.x) / 2;
        // Integer midpoint. For example, (100, 100) and (110, 120) give (105, 110).
        int y = (p.y + q.y) / 2;
        return Point.valueOf(x, y);
    }

    private boolean areToNearOnScreen(java.awt.Point p, java.awt.Point q) {
        int xDistance = Math.abs(p.x - q.x);
        int yDistance = Math.abs(p.y - q.y);
        // A pair counts as too near only when both axes are under 15 pixels. The example pair
        // above has dy 20, so it is labelled.
        if ((xDistance < MIN_PIXEL_DISTANCE) && (yDistance < MIN_PIXEL_DISTANCE)) {
            return true;
        }
        return false;
    }


    /**
     * Draws the distance to the screen near the given anchor point.
     *
     * @param distanceAsText the text
     * @param anchor the anchor point
     */
    private void drawDistanceToScreen(String distanceAsText, Point anchor) {
        // Drawn at the midpoint itself, without the mouse-text offset.
        graphics.setColor(INFO_COLOR);
        graphics.drawString(distanceAsText, anchor.getX(), anchor.getY(), 0, 0);
    }
}
