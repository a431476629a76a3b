/*
 * Adapts the container proxy to a map-based container keyed by the Long domain ID. Adding new
 * objects is left to the adder, while other calls go straight to the container.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.MapBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

import org.opengis.feature.simple.SimpleFeature;

public class DomainObjectMapBasedContainerProxy<T extends FeatureBasedDomainObject> extends DomainObjectContainerProxy<T> {
	private final MapBasedDomainObjectContainer<T, Long> container;
	private final DomainObjectToMapBasedContainerAdder<T> domainObjectAdder;

	public DomainObjectMapBasedContainerProxy(MapBasedDomainObjectContainer<T, Long> container, DomainObjectToMapBasedContainerAdder<T> domainObjectAdder) {
		// No fnn is used; the container takes its place.
		super(null);
		this.container= container;
		this.domainObjectAdder= domainObjectAdder;
	}

	@Override
	public T addNewDomainObject(SimpleFeature feature) {
		return domainObjectAdder.addNewDomainObjectForFeature(feature);
	}

	@Override
	public void addInitializedDomainObject(T domainObject) {
		container.addDomainObject(domainObject);
	}

	@Override
	public T removeDomainObject(Long domainID) {
		// Returns whatever the container yields for this ID.
		return container.removeDomainObject(domainID);
	}

	@Override
	public void setSavePointInDomainObjectContainer() {
		// Sets a save point on every object currently in the container.
		container.forEach(d -> d.setAttributeSavePoint());
	}

	@Override
	public void rollbackDomainObjectContainerToSavePoint() {
		container.forEach(d -> d.resetAttributesToSavePoint());
	}
}
