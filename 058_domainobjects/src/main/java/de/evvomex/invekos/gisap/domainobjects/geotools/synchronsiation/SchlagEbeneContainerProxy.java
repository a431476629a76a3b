/*
 * Container proxy for a single SchlagEbene instead of the FNN. New features become Schlaege
 * through the layer adder, and save points and rollbacks cover every Schlag in the layer.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

import org.opengis.feature.simple.SimpleFeature;

public class SchlagEbeneContainerProxy<T extends ISchlag> extends DomainObjectContainerProxy<T> {

	private final SchlagEbene<T> schlagEbene;
	private final SchlagFeatureToEbeneAdder<T> featureToFNNAdder;

	public SchlagEbeneContainerProxy(SchlagEbene<T> schlagEbene, SchlagFeatureToEbeneAdder<T> featureToFNNAdder) {
		// No FNN is passed to the base class; every operation here goes through schlagEbene.
		super(null);
		this.schlagEbene = schlagEbene;
		this.featureToFNNAdder = featureToFNNAdder;
	}

	@Override
	public T addNewDomainObject(SimpleFeature feature) {
		// The adder already adds the Schlag to its layer. Event handling is enabled only in
		// addInitializedDomainObject.
		return featureToFNNAdder.addNewSchlagToEbeneForFeature(feature);
	}

	@Override
	public void addInitializedDomainObject(T domainObject) {
		schlagEbene.add(domainObject);
		domainObject.enableEventHandling();
	}

	@Override
	public T removeDomainObject(Long domainID) {
		T removedSchlag = schlagEbene.remove(domainID);
		removedSchlag.disableEventHandling();
		return removedSchlag;
	}

	@Override
	public void setSavePointInDomainObjectContainer() {
		for (T schlag : schlagEbene.alleSchlaege())
			schlag.setAttributeSavePoint();
	}

	@Override
	public void rollbackDomainObjectContainerToSavePoint() {
		for (T schlag : schlagEbene.alleSchlaege())
			schlag.resetAttributesToSavePoint();
	}
}
