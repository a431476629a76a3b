/*
 * Overlap whitelist that allows no overlap: every feature is rejected, whatever it contains.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import org.opengis.feature.simple.SimpleFeature;

public class DenyAllWhitelist implements OverlapWhitelist {
    @Override
    public boolean isAllowedOverlap(SimpleFeature feature) {
        return false;
    }
}
