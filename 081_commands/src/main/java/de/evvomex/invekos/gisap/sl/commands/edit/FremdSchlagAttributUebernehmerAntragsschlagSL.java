/*
 * Copies the FLIK of a foreign Schlag feature onto an application Schlag. The target feature is
 * wrapped as a SchlagSL domain object, and both its FLIK and its Fremdschlag FLIK are set to the
 * foreign value.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.FremdSchlagAttributUebernehmer;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class FremdSchlagAttributUebernehmerAntragsschlagSL implements FremdSchlagAttributUebernehmer{


    private final DomainObjectFromFeatureFactory domainObjectFactory;

    @Inject
    public FremdSchlagAttributUebernehmerAntragsschlagSL(DomainObjectFromFeatureFactory domainObjectFactory) {

        this.domainObjectFactory = domainObjectFactory;
    }

    @Override
    public void setAttributes(SimpleFeature schlagFeature, SimpleFeature fremdSchlagFeature) {
        // A null FLIK value is written into both fields unchanged. A value that is not a String
        // fails this cast.
        String flik = (String) fremdSchlagFeature.getAttribute("FLIK");
        SchlagSL schlag = (SchlagSL) domainObjectFactory.createSchlag(schlagFeature);
        schlag.setFLIK(flik);
        schlag.setFremdschlagFLIK(flik);
    }

}
