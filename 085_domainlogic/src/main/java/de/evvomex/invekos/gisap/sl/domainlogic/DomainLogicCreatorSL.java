/*
 * Assisted-inject factory whose implementation Guice generates from the FactoryModuleBuilder in
 * DomainlogicGuiceModuleSL.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import org.geotools.data.simple.SimpleFeatureSource;

public interface DomainLogicCreatorSL {

    public FremdschlagOverlapCheckerSL createFremdschlagOverlapChecker(
            SimpleFeatureSource fremdschlagFeatureSource);

}
