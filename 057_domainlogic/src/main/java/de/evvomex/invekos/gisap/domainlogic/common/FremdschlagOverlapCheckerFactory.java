/*
 * Factory that builds a FremdschlagOverlapChecker bound to the given foreign-parcel feature
 * source.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import org.geotools.data.simple.SimpleFeatureSource;

public interface FremdschlagOverlapCheckerFactory {
    FremdschlagOverlapChecker createFremdschlagOverlapChecker(SimpleFeatureSource fremdschlagFeatureSource);
}
