package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.util.math.MathUtil;

import org.geotools.geometry.jts.JTS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.ui.tool.IToolContext;
import org.locationtech.udig.tools.edit.support.Point;
import org.opengis.referencing.operation.TransformException;

/**
 *
 * {@link DistanceCalculator}. Utility class to calculate distances in a map context.
 *
 */
public class DistanceCalculator {

    private final IToolContext toolContext;

    /**
     * Constructor.
     *
     * @param toolContext the {@link IToolContext}
     */
    public DistanceCalculator(IToolContext toolContext) {
        this.toolContext = toolContext;
    }

    /**
     * Returns the distance between the given two points as string.
     *
     * @param p the first point
     * @param q the second point
     * @return the distance as string
     */
    public String distanceAsString(Point p, Point q) {
        // A failed coordinate transformation shows up as "E" and is not thrown, so the hint text
        // can always be drawn.
        String distance;
        try {
            distance = String.valueOf(distance(p, q));
        } catch (TransformException e) {
            distance = "E"; // Indicates erroneous distance measurement
        }
        return distance;
    }

    /**
     * Computes orthodromic distance between two points on the earth.
     *
     * @param p the first point in pixel
     * @param q the second point in pixel
     * @return the distance in meters rounded to two decimals
     * @throws TransformException if the distance can't be computed
     */
    public double distance(Point p, Point q) throws TransformException {
        // Pixel positions are first converted to world coordinates of the map CRS, so the result
        // depends on the current zoom and pan.
        Coordinate begin = toolContext.pixelToWorld(p.getX(), p.getY());
        Coordinate end = toolContext.pixelToWorld(q.getX(), q.getY());
        return distance(begin, end);
    }

    /**
     * Computes orthodromic distance between two points on the earth.
     *
     * @param c1 the first point in world coordinates of the map CRS
     * @param c2 the second point in world coordinates of the map CRS
     * @return the distance in meters rounded to two decimals
     * @throws TransformException if the distance can't be computed
     */
    public double distance(Coordinate c1, Coordinate c2) throws TransformException {
        // The great-circle distance is taken in the map CRS, so the result is metres on the earth
        // regardless of the projection's units.
        double distance = JTS.orthodromicDistance(c1, c2, toolContext.getCRS());
        return MathUtil.roundTo(distance, 2);
    }

}
