package de.evvomex.invekos.gisap.sl.consistency.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

import java.io.IOException;
import java.util.Collection;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class GruenlandUtil {

    /**
     * Only these two SEIT values are allowed; every other value, and null, is rejected.
     */
    private static final int DGL_ALT = 0; // Dauergrünland alt
    private static final int DGL_NEU = 6; // Dauergrünland neu

    private final Topology topology;
    private final FeatureStoreProviderSL featureStoreProvider;
    private final KulissenAnteil kulissenAnteil;

    @Inject
    public GruenlandUtil(Topology topology, FeatureStoreProviderSL featureStoreProvider,
            KulissenAnteil kulissenAnteil) {
        this.topology = topology;
        this.featureStoreProvider = featureStoreProvider;
        this.kulissenAnteil = kulissenAnteil;
    }

    /**
     * <p>
     * Prüft, ob die übergebene DGL-Fläche einen nicht erlaubten DGL-Typ (Attribut
     * "SEIT") besitzt.
     * 
     * <p>
     * Erlaubt sind nur alte DGL (Attributwert <code>0</code>)
     * oder neue DGL (Attributwert <code>6</code>)
     * 
     * @param dglFeature die zu prüfende DGL-Fläche
     * @return {@code true}, wenn die übergebene DGL-Fläche einen nicht erlaubten der
     *         DGL-Typ (Attribut "SEIT") besitzt; andernfalls {@code false}.
     * 
     * @see #containsForbiddenDglFeatures(Collection)
     */
    private boolean isNotDglAltOrDglNeu(SimpleFeature dglFeature) {
        // The attribute must be a Long or absent; any other stored type makes this cast throw
        // ClassCastException.
        Long seitValue = (Long) dglFeature.getAttribute("SEIT");
        // A missing SEIT counts as forbidden. The && groups before the ||, so a non-null value is
        // forbidden unless it is 0 or 6.
        if (seitValue == null || seitValue != DGL_ALT && seitValue != DGL_NEU) {
            return true;
        }
        return false;
    }

    /**
     * Prüft, ob die übergebene Kollektion von DGL-Flächen nicht erlaubte
     * DGL-Flächen enthält. Ein Merkmal der DGL liegt im Attribut "SEIT".
     * 
     * <p>
     * Erlaubt sind nur alte DGL (Attributwert <code>0</code>)
     * oder neue DGL (Attributwert <code>6</code>)
     * 
     * @param dglFeatures eine Kollektion von DGL-Flächen (Features)
     * @return {@code true}, wenn mindestens eine der übergebenen DGL-Flächen einen
     *         nicht erlaubten der DGL-Typ besitzt; andernfalls false;
     */
    public boolean containsForbiddenDglFeatures(Collection<SimpleFeature> dglFeatures) {
        // An empty collection yields false; a null collection throws NullPointerException in the
        // loop.
        boolean containsForbiddenDglFeatures = false;

        for (SimpleFeature dglFeature : dglFeatures) {
            if (isNotDglAltOrDglNeu(dglFeature)) {
                containsForbiddenDglFeatures = true;
                // The first forbidden feature decides the result, so the remaining features are
                // not checked.
                break;
            }
        }
        return containsForbiddenDglFeatures;
    }

    /**
     * Prüft, ob es sich bei der übergebenen Geometrie um eine Dauergrünlandfläche
     * vom Typ 5 (Attribut "SEIT") handelt.
     * 
     * @param dglFeature die zu prüfende DGL-Geometrie
     * @return {@code true}, wenn es sich um eine DGl Fläche vom Typ 5
     *         handelt; andernfalls {@code false}.
     */
    public boolean isDGL5(SimpleFeature dglFeature) {
        Long seitValue = (Long) dglFeature.getAttribute("SEIT");
        // Unlike the forbidden check, a missing SEIT is not type 5 here. A value of 5 also counts
        // as forbidden in containsForbiddenDglFeatures.
        if (seitValue != null && seitValue.longValue() == 5L) {
            return true;
        }
        return false;
    }

    /**
     * Bestimmt den Anteil an DGL-Kulissen-Fläche an der übergebenen
     * Schlaggeometrie.
     *
     * @param schlagGeometry Geometrie einer Schlaggeometrie
     * @return den Anteil an Kulissenfläche
     * @throws IOException
     */
    public double calculateKulissenAnteil(Geometry schlagGeometry) throws IOException {
        // The share is measured against the same DGL feature source that getIntersectingFeatures
        // queries.
        return kulissenAnteil.calcAnteil(schlagGeometry, featureStoreProvider.getDglFeatureSource());
    }

    /**
     * Ermittelt alle Grünlandflächen, die den Schlag schneiden.
     *
     * @param schlagGeometry Geometrie des aktuellen Schlages
     * @param distance eine Zahl für Bufferdistanz
     * @return alle Grünlandflächen, die den Schlag schneiden
     * @throws IOException
     */
    public Collection<SimpleFeature> getIntersectingFeatures(Geometry schlagGeometry, double distance) throws IOException {
        return topology.getIntersectingFeatures(featureStoreProvider.getDglFeatureSource(),
                schlagGeometry, distance);
    }
}
