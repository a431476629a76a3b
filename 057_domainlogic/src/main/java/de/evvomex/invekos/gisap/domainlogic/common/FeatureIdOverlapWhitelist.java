/*
 * Overlap whitelist that allows overlap only with features whose ID appears in a fixed list, which
 * is given either as a list or as a single ID through assisted injection.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.assistedinject.Assisted;
import com.google.inject.assistedinject.AssistedInject;

import java.util.Collections;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

public class FeatureIdOverlapWhitelist implements OverlapWhitelist {
    private final List<String> allowedFeatureIds;

    @AssistedInject
    public FeatureIdOverlapWhitelist(@Assisted List<String> allowedFeatureIds) {
        this.allowedFeatureIds = allowedFeatureIds;
    }

    @AssistedInject
    public FeatureIdOverlapWhitelist(@Assisted String allowedFeatureId) {
        // Wraps the single ID in an immutable one-element list, so both constructors share the
        // same lookup.
        this(Collections.singletonList(allowedFeatureId));
    }

    @Override
    public boolean isAllowedOverlap(SimpleFeature feature) {
        // Exact match of the feature's ID against the stored list, checked by a linear contains.
        return this.allowedFeatureIds.contains(feature.getID());
    }
}
