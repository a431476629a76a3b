/*
 * Computes the LE share of a geometry for SL by passing it, together with the LE feature source
 * from the FeatureStoreProvider, to the shared KulissenAnteil calculation.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.KulissenAnteilCalculator;

import org.locationtech.jts.geom.Geometry;

public class KulissenAnteilCalculatorSL implements KulissenAnteilCalculator {

    private final KulissenAnteil kulissenAnteil;
    private final FeatureStoreProvider featureStoreProvider;

    @Inject
    public KulissenAnteilCalculatorSL(KulissenAnteil kulissenAnteil, FeatureStoreProvider featureStoreProvider) {
        this.kulissenAnteil = kulissenAnteil;
        this.featureStoreProvider = featureStoreProvider;
    }

    @Override
    public double calculateLEAnteil(Geometry geometry) throws Exception {
        // The LE feature source is fetched from the provider on every call rather than held in a
        // field; any exception from the provider or the calculation propagates to the caller.
        return this.kulissenAnteil.calcAnteil(geometry, this.featureStoreProvider.getLEFeatureSource() );
    }

}
