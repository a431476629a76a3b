package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import java.util.Collection;

/**
 * Ein DomainObjectContainerFilter dient dazu die anzuzeigenden Domain Objekte zu filtern. 
 */
@FunctionalInterface
public interface DomainObjectContainerFilter<T extends IFeatureBasedDomainObject> {

	/**
	 * Returns the objects to display. The table shows exactly this collection instead of the
	 * container's contents.
	 */
	public Collection<T> getDomainObjects();
}
