/*
 * When the base class's phase check passes, adds one menu action to the MenuActions bound with
 * @Antragsebene. The action does no work when it is added. Each time a user runs it, it asks
 * CommandCreatorAsDigitalSL for a MapCommand from createEgsFuerAlleSchlaegeCommand and passes that
 * command to ActiveMapCommandExecutor.sendCommandASync.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.commands.CommandCreatorAsDigitalSL;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.locationtech.udig.project.command.MapCommand;

public class InitializerEGSFuerAlleFlaechenBeantragen extends AbstractAntragsphaseInitializer {

    private final MenuActions antragschlagTabelleMenuActions;
    private final CommandCreatorAsDigitalSL commandCreator;
    private final ActiveMapCommandExecutor commandExecutor;

    @Inject
    public InitializerEGSFuerAlleFlaechenBeantragen(final Antragsphasen antragsPhasen, @Antragsebene final MenuActions antragschlagTabelleMenuActions,
            final CommandCreatorAsDigitalSL commandCreator, final ActiveMapCommandExecutor commandExecutor) {
        super(antragsPhasen);
        this.antragschlagTabelleMenuActions = antragschlagTabelleMenuActions;
        this.commandCreator = commandCreator;
        this.commandExecutor = commandExecutor;
    }

    @Override
    protected void performInitialization() throws Exception {
        // Each qualifying initialize call builds and adds one new action.
        this.antragschlagTabelleMenuActions.addAction(createEGSFuerAlleBeantragenAction());
    }

    /**
     * Builds a new anonymous JFace Action on each call, with a fixed German label and tooltip. The
     * commandCreator and commandExecutor fields are read at run time, not when the action is
     * built.
     */
    private IAction createEGSFuerAlleBeantragenAction() {
        final IAction egsBeantragenAction = new Action() {
            @Override
            public void run() {
                // A new command is requested on every run rather than once, so repeated clicks
                // each send their own command object.
                final MapCommand egsFuerAlleSchlaegeBeantragenCommand = commandCreator.createEgsFuerAlleSchlaegeCommand();
                commandExecutor.sendCommandASync(egsFuerAlleSchlaegeBeantragenCommand);
            }
        };
        egsBeantragenAction.setText("EGS für alle Schläge beantragen");
        egsBeantragenAction
                .setToolTipText("beantragt EGS für alle Schläge, für die noch kein EGS beantragt ist und die eine geeignete Kulturart haben");
        return egsBeantragenAction;
    }
}
