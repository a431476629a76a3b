/*
 * Builds a selection of Streuobstbaum domain objects from the features currently selected on the
 * stob layer. A feature-level selection from FeaturesInLayerSelectionFactoryStob is paired with a
 * retriever. DomainObjectsInLayerSelectionFactory makes that retriever from createBaum and the
 * injected Streuobstbaeume container.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

public class 	StreuobstSelectionFactory 
{
	private final 		FeaturesInLayerSelectionFactoryStob 							featuresInLayerSelectionFactory;
	/**
	 * The shared tree container, handed to every retriever this factory builds.
	 */
	private final 		Streuobstbaeume<Streuobstbaum> 											streuobstbaeume;
	private final 		StofDomainObjectFactory 															domainObjectFactory;
	private final 		DomainObjectsInLayerSelectionFactory							domainObjectsInLayerSelectionFactory;
	
	
	@Inject
	public 		StreuobstSelectionFactory (FeaturesInLayerSelectionFactoryStob 				featuresInLayerSelectionFactory,
												    Streuobstbaeume<Streuobstbaum> 											streuobstbaeume,
												    StofDomainObjectFactory 															domainObjectFactory,
												    DomainObjectsInLayerSelectionFactory 							domainObjectsInLayerSelectionFactory)
	{
		this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
		this.streuobstbaeume = streuobstbaeume;
		this.domainObjectFactory = domainObjectFactory;
		this.domainObjectsInLayerSelectionFactory = domainObjectsInLayerSelectionFactory;
	}
	
	
	public DomainObjectsInLayerSelection<Streuobstbaum> createStreuobstbaumSelection()
	{
		FeaturesInLayerSelection featureSelection = featuresInLayerSelectionFactory.createStobSelection();
		// Each call yields a new selection and a new retriever. The lambda hands each feature to
		// createBaum only when the retriever asks for a tree.
		return (new DomainObjectsInLayerSelection<Streuobstbaum>  (featureSelection, 
								domainObjectsInLayerSelectionFactory.createDomainObjectForFeatureRetriever (feature -> domainObjectFactory.createBaum (feature), 
										streuobstbaeume)));
	}

}
