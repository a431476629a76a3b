/*
 * Clones a parent domain object together with its sub-objects: a DomainObjectCloner copies the
 * parent, then each sub-object of the source is cloned by a second IDomainObjectCloner and added
 * to the copy. Since the sub-object cloner is itself an IDomainObjectCloner, such cloners can be
 * nested for deeper hierarchies.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObjectWithSubObjects;

public class DomainObjectWithSubObjectsCloner<T extends IFeatureBasedDomainObjectWithSubObjects<S>, S extends IFeatureBasedDomainObject> implements IDomainObjectCloner<T> {

	private final DomainObjectCloner<T> selfCloner;
	private final IDomainObjectCloner<S> subDomainObjectCloner;

	public DomainObjectWithSubObjectsCloner(DomainObjectCloner<T> selfCloner,
			IDomainObjectCloner<S> subDomainObjectCloner) {
		this.selfCloner = selfCloner;
		this.subDomainObjectCloner = subDomainObjectCloner;
	}

	@Override
	public T createClone(T domainObject) {
		T clonedObject = selfCloner.createClone(domainObject);
		// Runs after the parent clone exists because the cloned sub-objects are added to it.
		cloneSubDomainObjects(domainObject, clonedObject);

		return clonedObject;
	}

	private void cloneSubDomainObjects(IFeatureBasedDomainObjectWithSubObjects<S> domainObject, IFeatureBasedDomainObjectWithSubObjects<S> clonedObject) {
		// Sub-objects are added in the order getDomainObjects returns them; with none, the clone
		// keeps whatever sub-objects selfCloner gave it.
		for (S subDomainObject : domainObject.getDomainObjects()) {
			S clonedSubDomainObject = subDomainObjectCloner.createClone(subDomainObject);
			
			clonedObject.addDomainObject(clonedSubDomainObject);
		}
		
	}
}
