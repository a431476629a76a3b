/*
 * Overlap whitelist that allows overlap only with features whose "FLIK" attribute equals the value
 * given at construction; a null value allows nothing.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

public class FlikOverlapWhitelist implements OverlapWhitelist {
    private final String flik;
    private final Logger logger = Logger.getLogger(FlikOverlapWhitelist.class);;

    @Inject
    public FlikOverlapWhitelist(@Nullable @Assisted String flik) {
        // Logged at info level on every construction, including when the value is null.
        logger.info("FlikOverlapWhitelist - flik: " + flik);
        this.flik = flik;
    }

    @Override
    public boolean isAllowedOverlap(SimpleFeature feature) {
        // With a null flik this never matches, because of the null check.
        return flik != null && flik.equals(feature.getAttribute("FLIK"));
    }
}
