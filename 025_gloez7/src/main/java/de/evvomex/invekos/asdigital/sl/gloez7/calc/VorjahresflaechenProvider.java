/*
 * Looks up crop-parcel features from the kul_schlag feature source that intersect a given
 * geometry. It keeps only those whose "jahr" attribute equals the requested year. Topology finds
 * the intersecting features, and this class only filters them by year.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.calc;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class VorjahresflaechenProvider {

    private final FeatureStoreProviderSL featureStoreProvider;

    private final Topology topology;

    private final Logger logger = Logger.getLogger(VorjahresflaechenProvider.class);


    @Inject
    public VorjahresflaechenProvider(FeatureStoreProviderSL featureStoreProvider, Topology topology) {
        this.featureStoreProvider = featureStoreProvider;
        this.topology = topology;
    }

    /**
     * The year is compared as text, so callers pass the year converted with String.valueOf.
     */
    public Collection<SimpleFeature> getFlaechenFromJahrIntersectingWithGeometry(Geometry geometry, String jahr) {
        SimpleFeatureSource sfs = featureStoreProvider.getKulSchlagFeatureSource();
        Collection<SimpleFeature> intersectingFlaechenForJahr = new ArrayList<>();
        try {
            // The numeric argument is passed to Topology unchanged; its meaning is defined there.
            for (SimpleFeature intersectingKulSchlag : topology.getIntersectingFeatures(sfs, geometry, 100D)) {
                logger.trace("Checking for year of intersecting kul_schlag feature with ID " + intersectingKulSchlag.getID()
                        + " jahr=" + intersectingKulSchlag.getAttribute("jahr"));
                // String.valueOf turns a missing attribute into "null", which never equals a real
                // year, so such features are dropped.
                if (Objects.equals(String.valueOf(intersectingKulSchlag.getAttribute("jahr")), jahr)) {
                    intersectingFlaechenForJahr.add(intersectingKulSchlag);
                }
            }
            return intersectingFlaechenForJahr;
        } catch (IOException e) {
            logger.error("Fehler beim Beschaffen der überschneidenden Flächen für das Jahr '" + jahr + "'!", e);
        }
        // When reading the features fails, the error is logged and callers receive null instead of
        // a collection.
        return null;
    }
}
