/*
 * Connects the generic container proxy to the application-level Schlag layer. New features become
 * Schläge through the adder, while existing Schläge are added to or removed from the layer
 * directly. Save points and rollbacks are applied to every Schlag currently in the layer.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class AntragsschlagContainerProxy extends DomainObjectContainerProxy<Schlag> {
	private final SchlagEbene<Schlag> antragsschlagEbene;
	private final FeatureToAntragsSchlagEbeneAdder featureToFNNAdder;

	@Inject
	public AntragsschlagContainerProxy(@Antragsebene SchlagEbene<Schlag> antragsschlagEbene,
			FeatureToAntragsSchlagEbeneAdder featureToFNNAdder) {
		// The inherited fnn field stays null here; every operation goes through antragsschlagEbene
		// instead.
		super(null);
		this.antragsschlagEbene= antragsschlagEbene;
		this.featureToFNNAdder= featureToFNNAdder;
	}

	@Override
	public Schlag addNewDomainObject(SimpleFeature feature) {
		return featureToFNNAdder.addNewSchlagToEbeneForFeature(feature);
	}

	@Override
	public void addInitializedDomainObject(Schlag domainObject) {
		antragsschlagEbene.add(domainObject);
		// Events are switched on only after the Schlag is in the layer.
		domainObject.enableEventHandling();
	}

	@Override
	public Schlag removeDomainObject(Long domainID) {
		Schlag removedSchlag= antragsschlagEbene.remove(domainID);
		// Events are switched off on the removed Schlag so it no longer reacts while detached.
		removedSchlag.disableEventHandling();
		return removedSchlag;
	}

	@Override
	public void setSavePointInDomainObjectContainer() {
		for (Schlag schlag : antragsschlagEbene.alleSchlaege()) {
			schlag.setAttributeSavePoint();
		}
	}

	@Override
	public void rollbackDomainObjectContainerToSavePoint() {
		for (Schlag schlag : antragsschlagEbene.alleSchlaege()) {
			schlag.resetAttributesToSavePoint();
		}
	}
}
