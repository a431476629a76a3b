/*
 * Factory contract for the OverlapWhitelist variants: by a feature ID list or a single ID, by FLIK
 * value, or deny-all.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import java.util.List;

public interface OverlapWhitelistCreator {
    public FeatureIdOverlapWhitelist createFeatureIdOverlapWhitelist(List<String> featureIds);

    public FeatureIdOverlapWhitelist createFeatureIdOverlapWhitelist(String featureId);

    public FlikOverlapWhitelist createFlikOverlapWhitelist(String flik);

    public DenyAllWhitelist createDenyAllWhitelist();
}
