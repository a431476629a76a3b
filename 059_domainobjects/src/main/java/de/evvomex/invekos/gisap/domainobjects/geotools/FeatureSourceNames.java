/*
 * Contract for supplying the name of the original Schlag feature store.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

public interface FeatureSourceNames
{

    String getOriginalSchlagFeatureStoreName();
}
