/*
 * When initialization runs, registers the Antragsschlag and Korrekturhinweis container syncers,
 * both injected by Guice, with the shared FNNTransactionSyncer.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.AntragsschlagContainerSyncer;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerSyncer;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.KorrekturhinweisContainerSyncer;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.FNNTransactionSyncer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerFnnTransactionSyncer implements Initializer {
    private final FNNTransactionSyncer fnnTransactionSyncer;
    private final DomainObjectContainerSyncer<Korrekturhinweis> korrekturhinweisSyncer;
    /**
     * The fields use the generic DomainObjectContainerSyncer types, while the constructor takes
     * the concrete Antragsschlag and Korrekturhinweis syncers.
     */
    private final DomainObjectContainerSyncer<Schlag> schlagSyncer;
    
    @Inject
    public InitializerFnnTransactionSyncer(FNNTransactionSyncer fnnTransactionSyncer,
    		AntragsschlagContainerSyncer schlagSyncer,
            KorrekturhinweisContainerSyncer korrekturhinweisSyncer) {
        super();
        this.fnnTransactionSyncer = fnnTransactionSyncer;
        this.schlagSyncer = schlagSyncer;
        this.korrekturhinweisSyncer = korrekturhinweisSyncer;
    }

    @Override
    public void initialize() throws Exception {
        // The two syncers are added in this order, Schlag first.
        fnnTransactionSyncer.addDomainObjectSyncer(schlagSyncer);
        fnnTransactionSyncer.addDomainObjectSyncer(korrekturhinweisSyncer);
    }
}
