/*
 * Builds observable lists of the precheck results that are currently selected in the VAK map
 * layer. Each call takes a new feature selection of that layer and wraps it in a
 * DomainObjectsInLayerSelection. That list maps features to results through a retriever that can
 * build a result from a feature and is given the shared result container.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollDomainObjectFactory;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.geotools.FeaturesInLayerSelectionFactoryVAK;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;

/**
 * Creates live lists of selected {@link VorabkontrollErgebnis}s
 */
@Singleton
public class DomainObjectsInVAKLayerSelectionFactory {

	/**
	 * Supplies the raw feature selection of the VAK layer.
	 */
	private final FeaturesInLayerSelectionFactoryVAK featureSelectionFactory;
	/**
	 * The shared container, which is the same instance that VAKTableGuiceModule binds.
	 */
	private final VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse;
	private final VorabkontrollDomainObjectFactory vakFactory;
	/**
	 * Builds the generic feature-to-domain-object retriever.
	 */
	private final DomainObjectsInLayerSelectionFactory domainObjectsInLayerSelectionFactory;

	@Inject
	public DomainObjectsInVAKLayerSelectionFactory(FeaturesInLayerSelectionFactoryVAK featureSelectionFactory, VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse, VorabkontrollDomainObjectFactory vakFactory, DomainObjectsInLayerSelectionFactory domainObjectsInLayerSelectionFactory) {
		this.featureSelectionFactory = featureSelectionFactory;
		this.vakErgebnisse = vakErgebnisse;
		this.vakFactory = vakFactory;
		this.domainObjectsInLayerSelectionFactory = domainObjectsInLayerSelectionFactory;
	}

	/**
	 * Creates and returns an observable {@link VorabkontrollErgebnis} list containing {@link VorabkontrollErgebnis}s currently
	 * selected in the VAK layer
	 */
	public DomainObjectsInLayerSelection<VorabkontrollErgebnis> createVorabkontrollErgebnisSelection() {
		// A new selection is created on every call, so separate callers get independent lists.
		FeaturesInLayerSelection featureSelection = featureSelectionFactory.createVAKSelection();

		DomainObjectsInLayerSelection<VorabkontrollErgebnis> domainObjectsInLayerSelection = new DomainObjectsInLayerSelection<VorabkontrollErgebnis>(featureSelection,
				domainObjectsInLayerSelectionFactory.createDomainObjectForFeatureRetriever((feature) -> {
						return vakFactory.createVorabkontrollErgebnis(feature);
				}, vakErgebnisse));
		return domainObjectsInLayerSelection;
	}

}
