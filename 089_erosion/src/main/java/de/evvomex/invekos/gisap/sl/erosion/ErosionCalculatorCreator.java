/*
 * Guice assisted-inject factory, implemented by FactoryModuleBuilder in DomainLogicGuiceModule.
 * The @Assisted names tell the two double thresholds apart and must match the ErosionCalculator
 * constructor.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import com.google.inject.assistedinject.Assisted;

import org.geotools.data.simple.SimpleFeatureSource;

public interface ErosionCalculatorCreator {

	ErosionCalculator create(SimpleFeatureSource erosionFeatureSource,
			@Assisted("erosion.areaClass1") double pDouble,
			@Assisted("erosion.areaClass2") double pDouble2);
	
	ErosionCalculationController createController(ErosionCalculator calculator);

}
