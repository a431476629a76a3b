/*
 * Factory that supplies the two @Assisted arguments of DomainObjectCloner; its other dependencies
 * are injected.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import org.geotools.data.simple.SimpleFeatureStore;

public interface DomainObjectClonerCreator {
	public DomainObjectCloner create(SimpleFeatureStore featureStore, DomainObjectFromFeatureBuilder domainObjectBuilder);
}
