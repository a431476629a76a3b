/*
 * When the base class's phase check passes, adds two actions from MutterschafMenuActionFactory to
 * the MenuActions bound with @Mutterschafe. The first is a delete action. The second is built by
 * createAlleBeantragenAction for the injected MutterschafContainer.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.MutterschafMenuActionFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Mutterschafe;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

public class InitializerMutterschafMenuActions extends AbstractAntragsphaseInitializer {

    private final MenuActions mutterschafeMenuActions;
    private final MutterschafMenuActionFactory mutterschafMenuActionFactory;
    /**
     * Used only as the argument to createAlleBeantragenAction; this class reads nothing from it.
     */
    private final MutterschafContainer mutterschafContainer;

    @Inject
    public InitializerMutterschafMenuActions(final Antragsphasen antragsPhasen, @Mutterschafe final MenuActions mutterschafeMenuActions,
            final MutterschafMenuActionFactory mutterschafMenuActionFactory, final MutterschafContainer mutterschafContainer) {
        super(antragsPhasen);
        this.mutterschafeMenuActions = mutterschafeMenuActions;
        this.mutterschafMenuActionFactory = mutterschafMenuActionFactory;
        this.mutterschafContainer = mutterschafContainer;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The delete action is added first and then the AlleBeantragen action; each qualifying
        // initialize call creates both anew.
        this.mutterschafeMenuActions.addAction(this.mutterschafMenuActionFactory.createMutterschafDeleteAction());
        this.mutterschafeMenuActions.addAction(this.mutterschafMenuActionFactory.createAlleBeantragenAction(this.mutterschafContainer));
    }
}
