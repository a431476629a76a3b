/*
 * Contract for finding foreign-parcel features that overlap a new parcel geometry, taking the
 * parcel's feature ID into account; the lookup may fail with an IOException.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import java.io.IOException;
import java.util.Collection;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

@FunctionalInterface
public interface IFremdschlagOverlapChecker {
    Collection<SimpleFeature> retrieveFremdschlaegeOverlappingSchlag(String schlagFeatureId,
                                                                     Geometry newSchlagGeometry)
            throws IOException;
}
