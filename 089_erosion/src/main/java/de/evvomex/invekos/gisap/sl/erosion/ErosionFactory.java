/*
 * Builds the chain of calculator, controller and save listener, using fixed thresholds and the
 * erosion feature source. Each create call yields fresh objects, while the tracker inside the
 * controller comes from Guice.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

import java.io.IOException;

@Singleton
public class ErosionFactory {

	/**
	 * Set by requestStaticInjection in DomainLogicGuiceModule; getInstance returns null until that
	 * injection has run.
	 */
	@Inject
	private static ErosionFactory instance;
	
	public static ErosionFactory getInstance(){
		return instance;
	}
	
	/**
	 * Passed as areaClass1, the threshold for the class 1 and class 2 areas combined, and
	 * areaClass2, the threshold for the class 2 area alone.
	 */
	private static final double EROSION_AREA_CLASS1=2000d;
	private static final double EROSION_AREA_CLASS2=1000d;
	
	private final ErosionCalculatorCreator creator;
	private final FeatureStoreProviderSL featureStoreProvider;
	
	@Inject 
	public ErosionFactory(ErosionCalculatorCreator pCreator, FeatureStoreProviderSL pFeatureStoreProvider) {
		creator=pCreator;
		featureStoreProvider=pFeatureStoreProvider;
	}
	
	private ErosionCalculator createErosionCalculator() throws IOException{
		return creator.create(featureStoreProvider.getErosionFeatureSource(),
				EROSION_AREA_CLASS1, EROSION_AREA_CLASS2);		
	}
	
	public ErosionCalculationController createErosionCalculationController() throws IOException{
		return creator.createController(createErosionCalculator());
	}
	
	public AutomaticErosionCalculationStarter createCalculationStarter() throws IOException{
		return new AutomaticErosionCalculationStarter(createErosionCalculationController());
	}
}
