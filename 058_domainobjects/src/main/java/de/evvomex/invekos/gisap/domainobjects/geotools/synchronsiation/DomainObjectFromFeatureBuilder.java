/*
 * Builds a feature-based domain object around the given feature.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

import org.opengis.feature.simple.SimpleFeature;

public interface DomainObjectFromFeatureBuilder {
	FeatureBasedDomainObject build(SimpleFeature feature);
}
