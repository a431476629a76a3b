/*
 * Predicate contract that decides whether an overlap with a given feature is allowed.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import org.opengis.feature.simple.SimpleFeature;

public interface OverlapWhitelist {
    boolean isAllowedOverlap(SimpleFeature feature);
}
