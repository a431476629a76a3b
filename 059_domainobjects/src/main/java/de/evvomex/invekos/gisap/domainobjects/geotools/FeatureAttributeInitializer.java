/*
 * Contract for filling the attributes of a single feature or a whole collection, with a switch
 * that asks implementers to force new IDs.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public interface FeatureAttributeInitializer
{

    void initAttributes( SimpleFeature simpleFeature );

    void initAttributes( FeatureCollection<SimpleFeatureType, SimpleFeature> collection );

    void setForceNewIDEnabled( boolean forceNewID );

}
