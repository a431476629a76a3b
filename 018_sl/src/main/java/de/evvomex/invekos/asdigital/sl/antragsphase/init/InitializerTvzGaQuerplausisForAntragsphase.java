/*
 * When the base class's phase check passes, registers two count checkers as error checkers. The
 * Mutterkuh checker goes to the category returned by getKuhChecks and the Mutterschaf checker to
 * the one from getSchafChecks. Both categories come from TierverzeichnisConsistencyFactory.
 * Outside those phases neither checker is registered.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.AnzahlMutterkueheInGaAndTvzChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.AnzahlMutterschafeInGaAndTvzChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyFactory;

public class InitializerTvzGaQuerplausisForAntragsphase extends AbstractAntragsphaseInitializer {

    private final TierverzeichnisConsistencyFactory tierConsistencyFactory;

    /**
     * Not final although only set in the constructor; both checkers are injected instances, not
     * built by the factory.
     */
    private AnzahlMutterkueheInGaAndTvzChecker anzahlMutterkueheChecker;
    private AnzahlMutterschafeInGaAndTvzChecker anzahlMutterschafeChecker;

    @Inject
    public InitializerTvzGaQuerplausisForAntragsphase(final Antragsphasen antragsPhasen, final TierverzeichnisConsistencyFactory tierConsistencyFactory,
            final AnzahlMutterkueheInGaAndTvzChecker anzahlMutterkueheChecker, final AnzahlMutterschafeInGaAndTvzChecker anzahlMutterschafeChecker) {
        super(antragsPhasen);
        this.tierConsistencyFactory = tierConsistencyFactory;
        this.anzahlMutterkueheChecker = anzahlMutterkueheChecker;
        this.anzahlMutterschafeChecker = anzahlMutterschafeChecker;
    }

    @Override
    protected void performInitialization() throws Exception {
        // Uses addErrorChecker, unlike the warning-level registration of the EGS checker in this
        // package; a second qualifying call would add the same instances again.
        this.tierConsistencyFactory.getKuhChecks().addErrorChecker(this.anzahlMutterkueheChecker);
        this.tierConsistencyFactory.getSchafChecks().addErrorChecker(this.anzahlMutterschafeChecker);
    }
}
