/*
 * Guice module that maps five UI-layer types to their SL implementations, so an injector built
 * with this module supplies the SL variants wherever those types are injected. Activator publishes
 * an instance of it as an OSGi service.
 */
package de.evvomex.invekos.gisap.sl;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.sl.codelisteb.AdditionalCodeBObjectInformationSL;
import de.evvomex.invekos.gisap.sl.codelisteb.CodelisteBValidatorDZ;
import de.evvomex.invekos.gisap.sl.saatgut.SaatgutContainerUtilSL;
import de.evvomex.invekos.gisap.sl.saatgut.SaatgutFactorySL;
import de.evvomex.invekos.gisap.sl.saatgut.SaatgutValidatorSL;
import de.evvomex.invekos.gisap.ui.codelisteb.AdditionalCodeBObjectInformation;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBValidator;
import de.evvomex.invekos.gisap.ui.saatgut.SaatgutFactory;
import de.evvomex.invekos.gisap.ui.saatgut.SaatgutValidator;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerUtil;

public class GisapGuiceModule extends AbstractModule {
    @Override
    protected void configure() {
        // Bound CodelisteBValidator
        bind(CodelisteBValidator.class).to(CodelisteBValidatorDZ.class);
        
        // Bound SaatgutValidator
        bind(SaatgutValidator.class).to(SaatgutValidatorSL.class);
        
        // Bound AdditionalCodeBObjectInformation
        bind(AdditionalCodeBObjectInformation.class).to(AdditionalCodeBObjectInformationSL.class);
        
        // Bound SaatgutFactory
        bind(SaatgutFactory.class).to(SaatgutFactorySL.class);
        
        // Bound SaatgutContainerUtil
        bind(SaatgutContainerUtil.class).to(SaatgutContainerUtilSL.class);
        
    }
}
