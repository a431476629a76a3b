/*
 * Attaches a DomainObjectGroesseAttributeSyncer, backed by the Korrekturhinweis finder, as a
 * listener to the Korrekturhinweis feature store. Geometry changes there then update the size
 * attributes of the matching Korrekturhinweis objects.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.KorrekturhinweisFinder;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerKorrekturhinweisGroessenAttributeSyncer implements Initializer {
    
    private final KorrekturhinweisFinder korrekturhinweisFinder;
    private final FeatureStoreProvider featureStoreProvider;
    
    @Inject
    public InitializerKorrekturhinweisGroessenAttributeSyncer(KorrekturhinweisFinder korrekturhinweisFinder,
            FeatureStoreProvider featureStoreProvider) {
        super();
        this.korrekturhinweisFinder = korrekturhinweisFinder;
        this.featureStoreProvider = featureStoreProvider;
    }

    @Override
    public void initialize() throws Exception {
        // A new syncer is created on each call, so a second call to initialize would register a
        // second listener. The cast passes the finder as the FNNDomainObjectFinder<?> that the
        // syncer's constructor takes.
        DomainObjectGroesseAttributeSyncer korrekturhinweisGroessenAttributeSyncer = new DomainObjectGroesseAttributeSyncer((FNNDomainObjectFinder<?>) korrekturhinweisFinder);
        featureStoreProvider.getKorrekturhinweisFeatureStore().addGISAPFeatureListener(korrekturhinweisGroessenAttributeSyncer);
    }

}
