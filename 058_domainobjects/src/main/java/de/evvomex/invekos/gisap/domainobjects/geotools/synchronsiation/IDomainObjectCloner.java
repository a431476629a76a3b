/*
 * Contract for producing a copy of a feature-based domain object of the same type.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

public interface IDomainObjectCloner<T extends IFeatureBasedDomainObject> {

	public T createClone(T domainObject);

}
