/*
 * Measures how much of a geometry lies inside the features of a Kulisse feature source, either as
 * a summed area, as a combined geometry, or as areas per erosion class. Each method first asks
 * Topology for the features that intersect the geometry, then intersects each feature's geometry
 * with it using JTS. GeometryUtil supplies the precision handling and the combining of pieces. The
 * instance is a Guice singleton whose only state is its injected helpers.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class KulissenAnteil {
    private static final Logger logger = Logger.getLogger(KulissenAnteil.class);
    private final Topology topology;
    private final GeometryUtil precisionUtil;

    @Inject
    public KulissenAnteil(Topology topology, GeometryUtil precisionUtil) {
        this.topology = topology;
        this.precisionUtil = precisionUtil;
    }

    public double calcAnteil(Geometry geom, SimpleFeatureSource kulissenFeatureSource) throws IOException {
        // Overload with a filter that accepts every intersecting feature.
        return calcAnteil(geom, kulissenFeatureSource, f -> true);
    }

    public double calcAnteil(Geometry geom, SimpleFeatureSource kulissenFeatureSource,
                             Predicate<SimpleFeature> featureFilter) throws IOException {
        // Sums the intersection areas of the features one by one without combining them first.
        // Area that several features share is therefore counted once for each of them: two
        // identical features each covering 10 of geom give 20.
        double kulissenAnteil = 0d;

        Collection<SimpleFeature> intersectingFeatures = topology.getIntersectingFeatures(kulissenFeatureSource, geom);
        for (SimpleFeature feature : intersectingFeatures) {
            // apply the filter
            if (featureFilter.test(feature)) {
                Geometry featureGeom = (Geometry) feature.getDefaultGeometry();
                // Only the feature geometry is passed through makePrecise; the input geom is
                // intersected as given.
                featureGeom = precisionUtil.makePrecise(featureGeom,
                                                        "KulissenAnteil.calcAnteil " + feature);
                double intersectionKulisse = featureGeom.intersection(geom).getArea();
                kulissenAnteil = kulissenAnteil + intersectionKulisse;
            }
        }

        return kulissenAnteil;
    }

    public Geometry calcKulissenAnteilGeometry(SimpleFeatureSource featureSource, Geometry preciseGeom) throws IOException {
        // Delegates with a fixed overlap tolerance of 1.0.
        return calcKulissenAnteilGeometry(featureSource, preciseGeom, 1.0);
    }

    public Geometry calcKulissenAnteilGeometry(SimpleFeatureSource featureSource, Geometry geom, double overlapTolerance) throws IOException {
        // The sanitized geometry, not the raw input, is used both for the feature search and for
        // every intersection below.
        Geometry preciseGeom = precisionUtil.sanitizeGeometry(geom, "calcKulissenAnteil geom");

        Collection<SimpleFeature> intersectingFeatures = topology.getIntersectingFeatures(featureSource, preciseGeom, overlapTolerance);

        // ceate a list of all geometries which are in the overlapping area of the given geometry
        List<Geometry> intersectionGeometries = new ArrayList<>();

        for (SimpleFeature feature : intersectingFeatures) {
            Geometry featureGeom = null;
            // A failing intersection is logged with both geometries and rethrown, so one bad
            // feature aborts the whole call.
            try {
                featureGeom = (Geometry) feature.getDefaultGeometry();
                Geometry intersectedGeometry = featureGeom.intersection(preciseGeom);
                intersectionGeometries.add(intersectedGeometry);
            } catch (Exception e) {
                logger.error("There was a problem for featureGeom = " + featureGeom + " preciseGeom = " + preciseGeom,
                             e);
                throw e;
            }
        }
        // get the area of all geometries which are overlapping with the given geometry
        Geometry overlappingArea;
        // A single hit is returned as its raw intersection without further processing. Zero hits
        // go to the else branch with an empty list, and the result then depends on GeometryUtil.
        if (intersectingFeatures.size() == 1) {
            overlappingArea = intersectionGeometries.get(0);
        } else {
            try {
                // Two GeometryUtil steps combine the pieces into the returned geometry; an
                // exception from either is logged with the piece count and rethrown.
                overlappingArea = precisionUtil.unifyPolygons(intersectionGeometries);
                overlappingArea = precisionUtil.unifyPolygonalParts(overlappingArea, "calcKulissenAnteil");
            } catch (Exception e) {
                logger.error("Exception in calcKulissenAnteilGeometry: intersectionGeomtries.size=" +
                                     intersectionGeometries.size() +
                                     " intersectionGeomtries: " +
                                     intersectionGeometries,
                             e);
                throw e;
            }
        }
        return overlappingArea;
    }

    public Map<Integer, Double> calcErosionsAnteile(Geometry schlagGeometry, SimpleFeatureSource kulissenFeatureSource)
            throws IOException {
        // Classes 1 to 3 start at 0 so that the lookup in the loop and the final subtraction find
        // a value. A class outside 1 to 3 would make result.get return null and fail on unboxing.
        HashMap<Integer, Double> result = new HashMap<>();
        result.put(1, 0d);
        result.put(2, 0d);
        result.put(3, 0d);

        Collection<SimpleFeature> intersectingFeatures = topology.getIntersectingFeatures(kulissenFeatureSource,
                                                                                          schlagGeometry);

        for (SimpleFeature erosionFeature : intersectingFeatures) {
            // this calculation could lead to TopologyExceptions
            int ccwKlasse = ((Number) erosionFeature.getAttribute(2)).intValue();
            double ueberlappungsFlaeche = schlagGeometry.intersection((Geometry) erosionFeature.getDefaultGeometry())
                                                 .getArea();
            // Intersections of several features in the same class add up in that class's entry.
            double ccwFlaeche = ueberlappungsFlaeche + result.get(ccwKlasse);
            result.put(ccwKlasse, ccwFlaeche);
        }

        // Class 0 receives the rest of the parcel area. For example, an area of 100 with 30, 20
        // and 0 in classes 1 to 3 gives 50. Erosion features that overlap each other can push this
        // below zero.
        result.put(0,
                   schlagGeometry.getArea() - result.get(1) - result.get(2) - result.get(3));
        return result;
    }
}
