/*
 * Runs as an Initializer: collects the domain IDs of the Korrekturhinweis objects from the
 * injected FNN and passes them to the generator bound under the name KorrekturhinweisIDGenerator.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Setzt initial den Basis-Wert für die Domain-IDs der vorhandenen
 * Korrekturhinweise im Korrekturhinweis-ID-Generator.
 */
public class InitializerKorrekturhinweisDomainIDGenerator implements Initializer {

    private final FNN<Schlag> fnn;
    private final DomainIDGenerator korrekturhinweisIDGenerator;

    @Inject
    public InitializerKorrekturhinweisDomainIDGenerator(FNN<Schlag> fnn,
                                                        @Named("KorrekturhinweisIDGenerator")DomainIDGenerator korrekturhinweisIDGenerator) {
        this.fnn = fnn;
        this.korrekturhinweisIDGenerator = korrekturhinweisIDGenerator;
    }

    public void initialize() throws Exception {
            // IDs come in the order getKorrekturhinweise() yields them, and an object without an
            // ID contributes a null entry.
            korrekturhinweisIDGenerator.setDomainIDBaseValue(FeatureBasedDomainObject.extractDomainIDs(fnn.getKorrekturhinweise()));
    }

}
