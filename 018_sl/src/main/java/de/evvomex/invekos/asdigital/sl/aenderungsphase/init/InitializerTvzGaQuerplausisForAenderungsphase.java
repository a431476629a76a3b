/*
 * Adds the cross checks between GA and Tierverzeichnis counts of Mutterkühe and Mutterschafe to
 * the Tierverzeichnis consistency checks when the inherited base runs performInitialization. Each
 * checker is injected and handed to the check group for its own species.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.AnzahlMutterkueheInGaAndTvzChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.AnzahlMutterschafeInGaAndTvzChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyFactory;

/**
 * Not in ASDigital Antragsphase:
 * <p/>
 * Adds the GA/TVZ checks for Mutterkühe and Mutterschafe as warnings in order to have them ignorable.
 * <p/>
 */
public class InitializerTvzGaQuerplausisForAenderungsphase extends AbstractAenderungsphaseInitializer {

    private final TierverzeichnisConsistencyFactory tierConsistencyFactory;
    /**
     * Injected checker comparing Mutterkühe counts in GA and TVZ; it is registered with the Kuh
     * checks only.
     */
    private AnzahlMutterkueheInGaAndTvzChecker anzahlMutterkueheChecker;
    /**
     * Counterpart for Mutterschafe; it is registered with the Schaf checks only.
     */
    private AnzahlMutterschafeInGaAndTvzChecker anzahlMutterschafeChecker;

    @Inject
    public InitializerTvzGaQuerplausisForAenderungsphase(
            Antragsphasen antragsPhasen,
            TierverzeichnisConsistencyFactory tierConsistencyFactory,
            AnzahlMutterkueheInGaAndTvzChecker anzahlMutterkueheChecker,
            AnzahlMutterschafeInGaAndTvzChecker anzahlMutterschafeChecker) {
        super(antragsPhasen);
        this.tierConsistencyFactory = tierConsistencyFactory;
        this.anzahlMutterkueheChecker = anzahlMutterkueheChecker;
        this.anzahlMutterschafeChecker = anzahlMutterschafeChecker;
    }


    @Override
    protected void performInitialization() throws Exception {
        // Both checkers go through addWarningChecker, so their results land in the warning
        // category of each group. The Kuh and Schaf groups are fetched from the factory separately
        // and receive one checker each.
        tierConsistencyFactory.getKuhChecks().addWarningChecker(anzahlMutterkueheChecker);
        tierConsistencyFactory.getSchafChecks().addWarningChecker(anzahlMutterschafeChecker);
    }
}
