/*
 * Maps the features currently selected in a layer to domain objects. The feature selection yields
 * the selected features, and a caller-supplied function turns each feature into a domain object;
 * the list is rebuilt on every call.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

import org.opengis.feature.simple.SimpleFeature;

public class DomainObjectsInLayerSelection<T extends IFeatureBasedDomainObject> {
	private final FeaturesInLayerSelection featuresInLayerSelection;
	private final Function<SimpleFeature, T> domainObjectForFeatureRetriever;
	
	public DomainObjectsInLayerSelection(FeaturesInLayerSelection featuresInLayerSelection, Function<SimpleFeature, T> domainObjectForFeatureRetriever) {
		this.featuresInLayerSelection = featuresInLayerSelection;
		this.domainObjectForFeatureRetriever = domainObjectForFeatureRetriever;
	}
	
	public Collection<T> getSelectedDomainObjects() {
		Collection<T> selectedDomainOjects = new ArrayList<>();
		Collection<SimpleFeature> selectedFeatures;
		try {
			// An IOException from reading the selection is rethrown as an unchecked
			// RuntimeException with the cause kept.
			selectedFeatures = featuresInLayerSelection.getSelectedFeatures();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		for (SimpleFeature selectedFeature : selectedFeatures) {
			// Whatever the retriever returns, null included, is added, in the order the feature
			// selection yields the features.
			T domainObjectFromContainer = domainObjectForFeatureRetriever.apply(selectedFeature);
			selectedDomainOjects.add(domainObjectFromContainer);
		}
		
		return selectedDomainOjects;
	}

}
