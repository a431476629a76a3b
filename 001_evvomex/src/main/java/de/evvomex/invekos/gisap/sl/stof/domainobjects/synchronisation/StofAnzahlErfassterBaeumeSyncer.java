/*
 * Keeps the recorded tree count (ANZ_ERF) of the selected Streuobstflaeche in line with tree
 * edits. featureAdded and featureRemoved pass the number of affected features and an add or
 * subtract operator to modifyAnzahlErfassterBaeumeIfPossible. That method reads the selected area
 * through a selection on the stob store and layer, applies the operator to the stored count and
 * writes the result back through FeatureEditHelper. Nothing changes unless exactly one area is
 * selected.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.features.FeatureEditHelper;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstflaeche;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstflaecheDomainAttributeMapper;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.function.BinaryOperator;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

public class StofAnzahlErfassterBaeumeSyncer extends GISAPFeatureListenerAdapter
{
	private static final 		Logger logger = Logger.getLogger (StofAnzahlErfassterBaeumeSyncer.class);
	
	private final 		StofDomainObjectFactory 								domainObjectFactory;
	private final 		FeatureStoreProviderStob 								featureStoreProvider;
	private final 		LayerProviderStob 											layerProvider;
	private final 		FeatureEditHelper 												featureEditHelper;
	private final 		StreuobstflaecheDomainAttributeMapper 			attributeMapper;
	
	
	@Inject
	public StofAnzahlErfassterBaeumeSyncer (StofDomainObjectFactory				domainObjectFactory,
								 	  				 	 FeatureStoreProviderStob 				featureStoreProvider,
								 	  				 	 LayerProviderStob 							layerProvider,
								 	  				 	 FeatureEditHelper 							featureEditHelper,
								 	  				 	 StreuobstflaecheDomainAttributeMapper 	attributeMapper)
	{
		this.domainObjectFactory = domainObjectFactory;
		this.featureStoreProvider = featureStoreProvider;
		this.layerProvider = layerProvider;
		this.featureEditHelper = featureEditHelper;
		this.attributeMapper = attributeMapper;
	}
	
	
	public void featureAdded (List<SimpleFeature> addedFeatures)
	{
		// A batch of three added tree features raises the count by three in a single write.
		modifyAnzahlErfassterBaeumeIfPossible (addedFeatures, (current, delta) -> current + delta);
	}
	
	
	/**
	 * Every call shifts the count by the number of features, so 5 becomes 7 when 2 are added. Any
	 * failure, including an unset count, is only logged and never reaches the event source.
	 */
	private void modifyAnzahlErfassterBaeumeIfPossible (List<SimpleFeature> features, BinaryOperator<Integer> incDecOp)
	{
		Streuobstflaeche selectedStof = null;
		try
		{
			selectedStof = getSelectedStof();
			if (selectedStof != null)
			{
				// The stored Long is narrowed to int before the operator runs, and the result is
				// written back as an Integer.
				Integer newValue = incDecOp.apply (selectedStof.getAnzahlErfassterBaeume().intValue(), features.size());
				// The write goes through FeatureEditHelper on the wrapped feature and on the same
				// layer the selection is read from, not through the domain object's setter.
				featureEditHelper.setAttribute (attributeMapper.getAnzahlErfassterBaumeAttribute(), newValue, (SimpleFeature) selectedStof.getWrappedFeature(), 
						layerProvider.getStobUdigLayer());
			}
		}
		catch (Exception e)
		{
			logger.error ("Problem beim Pflegen STOF-Baumanzahl", e);
		}
	}
	
	
	private Streuobstflaeche getSelectedStof() throws IOException
	{
		Collection<SimpleFeature> selectedStofFeatures = getSelectedStofFeatures().getSelectedFeatures();
		// Zero selected areas, or several, give null, so the caller leaves every count unchanged.
		if (selectedStofFeatures.size() == 1)
		{	return (domainObjectFactory.createStreuobstflaeche (selectedStofFeatures.iterator().next()));
		}
		return (null);
	}
	
	
	private FeaturesInLayerSelection getSelectedStofFeatures()
	{
		// A new selection is built on each call, so it reflects the layer at the moment of the
		// edit event.
		return (new FeaturesInLayerSelection (featureStoreProvider.getStobFeatureStore(), layerProvider.getStobUdigLayer()));
	}

	
	public void featureRemoved (List<SimpleFeature> deletedFeatures)
	{
		// Subtracts the batch size from the stored count; a count of 5 with 2 trees removed
		// becomes 3.
		modifyAnzahlErfassterBaeumeIfPossible (deletedFeatures, (current, delta) -> current - delta);
	}

	
	
}
