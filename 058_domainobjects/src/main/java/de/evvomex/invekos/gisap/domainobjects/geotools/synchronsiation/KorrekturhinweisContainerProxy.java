/*
 * Lets the generic container syncer work on the Korrekturhinweise held in the FNN. Each hook adds,
 * removes, checkpoints or restores them there, and new features are routed through
 * FeatureToFNNAdder.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class KorrekturhinweisContainerProxy extends DomainObjectContainerProxy<Korrekturhinweis> {

	protected final FeatureToFNNAdder featureToFNNAdder;

	
	@Inject
	public KorrekturhinweisContainerProxy(FNN<Schlag> fnn, FeatureToFNNAdder featureToFNNAdder) {
		super(fnn);
		this.featureToFNNAdder = featureToFNNAdder;
	}

	/**
	 * The adder already puts the new object into the FNN. Unlike addInitializedDomainObject, this
	 * path does not enable event handling.
	 */
	@Override
	public Korrekturhinweis addNewDomainObject(SimpleFeature feature) {
		return featureToFNNAdder.addNewKorrekturhinweisToFnnForFeature(feature);
	}

	@Override
	public void addInitializedDomainObject(Korrekturhinweis domainObject) {
		fnn.addKorrekturhinweis(domainObject);
		domainObject.enableEventHandling();
	}

	@Override
	public Korrekturhinweis removeDomainObject(Long domainID) {
		// Event handling is turned off on the object taken out, mirroring
		// addInitializedDomainObject.
		Korrekturhinweis removedKorrekturhinweis = fnn.removeKorrekturhinweis(domainID);
		removedKorrekturhinweis.disableEventHandling();
		return removedKorrekturhinweis;
	}

	@Override
	public void setSavePointInDomainObjectContainer() {
		// Applies to every Korrekturhinweis currently in the FNN, not only to changed ones.
		for (Korrekturhinweis khw : fnn.getKorrekturhinweise())
			khw.setAttributeSavePoint();
	}

	@Override
	public void rollbackDomainObjectContainerToSavePoint() {
		for (Korrekturhinweis khw : fnn.getKorrekturhinweise())
			khw.resetAttributesToSavePoint();
	}

}
