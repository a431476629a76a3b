/*
 * Builds two kinds of objects for map layers: selections, which turn the currently selected
 * features of a layer into domain objects, and selectors, which select given domain objects in a
 * layer. The Antragsschlag and Korrekturhinweis selections resolve a feature by creating a domain
 * object from it and looking up the object with the same ID in a container, while the active
 * SchlagEbene selection looks up by feature ID in the FNN. Selectors are produced by
 * DomainObjectSelectorCreator from the layer's uDig layer and
 * SelectionCommandFactory.getInstance().
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.KorrekturhinweisContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbeneToLayerMap;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.io.IOException;
import java.util.function.Function;

import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Erzeugt Selektionen und Selektoren für die Domain-Objekte der in der Karten-Ansicht ausgewählten Features
 *
 */
@Singleton
public class DomainObjectsInLayerSelectionFactory {
	
	/**
	 * Static field injection: Guice fills this field only when static injection is requested for
	 * this class, and getInstance returns null until then.
	 */
	@Inject
	private static DomainObjectsInLayerSelectionFactory instance;
	private final FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory;
	private final DomainObjectFromFeatureFactory domainObjectFactory;
	private final SchlagEbene<Schlag> antragsschlagEbene;
	private final LayerManager layerManager;
	private final DomainObjectSelectorCreator selectorCreator;
	private final KorrekturhinweisContainer<Korrekturhinweis> korrekturhinweisContainer;
	private final SchlagEbeneToLayerMap schlagEbeneToLayerMap;

	private final FNN<?> fnn;


	@Inject
	public DomainObjectsInLayerSelectionFactory(FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory,
			DomainObjectFromFeatureFactory domainObjectFactory, @Antragsebene SchlagEbene<Schlag> antragsschlagEbene,
			LayerManager layerManager, DomainObjectSelectorCreator selectorCreator,
			KorrekturhinweisContainer<Korrekturhinweis> korrekturhinweisContainer,
			SchlagEbeneToLayerMap schlagEbeneToLayerMap, FNN<?> fnn) {

		this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
		this.domainObjectFactory = domainObjectFactory;
		this.antragsschlagEbene = antragsschlagEbene;
		this.layerManager = layerManager;
		this.selectorCreator = selectorCreator;
		this.korrekturhinweisContainer = korrekturhinweisContainer;
		this.schlagEbeneToLayerMap = schlagEbeneToLayerMap;
		this.fnn = fnn;

	}

	
	// Selection

	public DomainObjectsInLayerSelection<Schlag> createAntragsschlagSelection() {
		// The features come from the Schlag layer selection, and each is resolved against
		// antragsschlagEbene, so the result holds the container's instances, not the objects
		// created from the features.
		FeaturesInLayerSelection featureSelection = featuresInLayerSelectionFactory.createSchlagLayerSelection();
		return new DomainObjectsInLayerSelection<>(featureSelection,
				// Das hier sind die Objekte, die man bekommen will wenn man ein selektiertes Feature bekommt.
				createDomainObjectForFeatureRetriever(feature -> domainObjectFactory.createSchlag(feature),
				antragsschlagEbene));
	}

	// Selector

	public DomainObjectSelector createAntragsschlagSelector() {
		// A new selector is created on every call, bound to the Schlag layer's uDig layer.
		return this.selectorCreator.createDomainObjectSelector(layerManager.getSchlagLayer().getUdigLayer(),
				SelectionCommandFactory.getInstance());
	}

	// Selection

	public DomainObjectsInLayerSelection<ISchlag> createActiveSchlagEbeneSelection() throws IOException {
		FeaturesInLayerSelection featureSelection = featuresInLayerSelectionFactory.createActiveSchlagLayerSelection();
		return new DomainObjectsInLayerSelection<ISchlag>(featureSelection, f -> fnn.getParzelleForFeatureID(f.getID()));
	}

	// Selector

	public DomainObjectSelector createActiveSchlagEbeneSelector() {
		// The layer is resolved when this is called; a selector created earlier keeps the layer
		// that was active at that time, since DomainObjectSelector stores its layer in a final
		// field.
		String activeSchlagLayerID = this.schlagEbeneToLayerMap.getAssociatedLayerIDOfActiveSchlagEbene();
		return this.selectorCreator.createDomainObjectSelector(layerManager.getLayerByID(activeSchlagLayerID).getUdigLayer(),
				SelectionCommandFactory.getInstance());
	}

	// Selector

	public DomainObjectSelector createKorrekturhinweisSelector() {
		return this.selectorCreator.createDomainObjectSelector(layerManager.getKorrekturLayer().getUdigLayer(),
				SelectionCommandFactory.getInstance());
	}

	// Selection

	public DomainObjectsInLayerSelection<Korrekturhinweis> createKorrekturhinweisSelection() {
		FeaturesInLayerSelection featureSelection = featuresInLayerSelectionFactory.createKorrekturhinweisSelection();
		return new DomainObjectsInLayerSelection<>(featureSelection,
				createDomainObjectForFeatureRetriever(feature -> domainObjectFactory.createKorrekturhinweis(feature),
				korrekturhinweisContainer));
	}

	public static DomainObjectsInLayerSelectionFactory getInstance() {
		return instance;
	}

	/**
	 * The parameter domainObjectFactory shadows the field of the same name, so the lambda uses the
	 * creator passed in; it builds an object from the feature only to read its ID, then returns
	 * the container's object with that ID.
	 */
	public <T extends IFeatureBasedDomainObject> Function<SimpleFeature, T> createDomainObjectForFeatureRetriever(
			DomainObjectFromFeatureCreator<T> domainObjectFactory,
			FeatureBasedDomainObjectContainer<T> domainObjectContainer) {
		return (feature -> {
			T domainObjectForSelectedFeature = domainObjectFactory.createDomainObject(feature);
			return domainObjectContainer
					.getByID(domainObjectForSelectedFeature.getID());
		});
	}

	public <T extends IFeatureBasedDomainObject> Function<SimpleFeature, T> createDomainObjectFromWrapperFeatureRetriever() {
		// Works only for selections whose features are DomainObjectSimpleFeatureWrapper instances,
		// otherwise ClassCastException; the cast to T is unchecked, so a wrong T shows up later at
		// the caller.
		return f -> ((T) ((DomainObjectSimpleFeatureWrapper) f).getWrappedDomainObject());
	}
}
