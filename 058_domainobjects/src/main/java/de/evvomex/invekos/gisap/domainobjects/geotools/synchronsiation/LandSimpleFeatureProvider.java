/*
 * Source of the land SimpleFeature; implementations may throw any exception.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import org.opengis.feature.simple.SimpleFeature;

public interface LandSimpleFeatureProvider {

	SimpleFeature retrieveLand() throws Exception;

}
