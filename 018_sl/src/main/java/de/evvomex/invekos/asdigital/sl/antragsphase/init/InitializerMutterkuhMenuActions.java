/*
 * When the base class's phase check passes, adds two actions from MutterkuhMenuActionFactory to
 * the MenuActions bound with @Mutterkuehe. The first is a delete action. The second is built by
 * createAlleBeantragenAction for the injected MutterkuhContainer.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.MutterkuhMenuActionFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Mutterkuehe;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

public class InitializerMutterkuhMenuActions extends AbstractAntragsphaseInitializer {

    private final MenuActions mutterkueheMenuActions;
    /**
     * Used only as the argument to createAlleBeantragenAction; this class reads nothing from it.
     */
    private final MutterkuhContainer mutterkuhContainer;
    private final MutterkuhMenuActionFactory mutterkuhMenuActionFactory;

    @Inject
    public InitializerMutterkuhMenuActions(final Antragsphasen antragsPhasen, @Mutterkuehe final MenuActions mutterkueheMenuActions,
            final MutterkuhContainer mutterkuhContainer, final MutterkuhMenuActionFactory mutterkuhMenuActionFactory) {
        super(antragsPhasen);
        this.mutterkueheMenuActions = mutterkueheMenuActions;
        this.mutterkuhContainer = mutterkuhContainer;
        this.mutterkuhMenuActionFactory = mutterkuhMenuActionFactory;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The delete action is added first and then the AlleBeantragen action; each qualifying
        // initialize call creates both anew.
        this.mutterkueheMenuActions.addAction(this.mutterkuhMenuActionFactory.createMutterkuhDeleteAction());
        this.mutterkueheMenuActions.addAction(this.mutterkuhMenuActionFactory.createAlleBeantragenAction(this.mutterkuhContainer));
    }
}
