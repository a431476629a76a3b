/*
 * Turns a feature into a domain object of type T, which lets callers inspect its ID or status.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import org.opengis.feature.simple.SimpleFeature;

@FunctionalInterface
public interface DomainObjectFromFeatureCreator<T extends IFeatureBasedDomainObject> {
	T createDomainObject(SimpleFeature addedFeature);
}
