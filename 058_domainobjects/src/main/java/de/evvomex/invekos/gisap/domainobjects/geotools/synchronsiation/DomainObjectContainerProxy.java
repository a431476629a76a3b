/*
 * Abstract bridge through which feature changes reach a container of domain objects: creating,
 * adding, removing, and save point or rollback across the container.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

public abstract class DomainObjectContainerProxy<T extends IFeatureBasedDomainObject> {
	/**
	 * Uses the runtime class, so log output appears under the subclass name.
	 */
	protected final Logger logger= Logger.getLogger(this.getClass());
	/**
	 * Both subclasses shown pass null here.
	 */
	protected final FNN<Schlag> fnn;

	@Inject
	public DomainObjectContainerProxy(FNN<Schlag> fnn) {
		this.fnn= fnn;
	}

	public abstract T addNewDomainObject(SimpleFeature feature);

	public abstract void addInitializedDomainObject(T domainObject);

	public abstract T removeDomainObject(Long domainID);

	public abstract void setSavePointInDomainObjectContainer();

	public abstract void rollbackDomainObjectContainerToSavePoint();
}
