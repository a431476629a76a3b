/*
 * Adapts the shared FremdschlagOverlapCheckerFactory interface to SL by delegating each call to
 * the Guice-generated DomainLogicCreatorSL, which builds a FremdschlagOverlapCheckerSL for the
 * given Fremdschlag feature source.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.FremdschlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.FremdschlagOverlapCheckerFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.ISchlagSL;

import org.geotools.data.simple.SimpleFeatureSource;

public class FremdschlagOverlapCheckerFactorySL implements FremdschlagOverlapCheckerFactory {

    private final DomainLogicCreatorSL domainLogicCreator;

    @Inject
    public FremdschlagOverlapCheckerFactorySL(DomainLogicCreatorSL domainLogicCreator) {
        this.domainLogicCreator = domainLogicCreator;
    }

    @Override
    public FremdschlagOverlapChecker<ISchlagSL> createFremdschlagOverlapChecker(
            SimpleFeatureSource fremdschlagFeatureSource) {
        // The ISchlagSL-typed return type is satisfied because FremdschlagOverlapCheckerSL extends
        // FremdschlagOverlapChecker<ISchlagSL>.
        return domainLogicCreator.createFremdschlagOverlapChecker(fremdschlagFeatureSource);
    }
}
