/*
 * Creates a Streifen along the whole selected Schlag without any drawn polygon. Only the base
 * class's single-Schlag selection check applies. Confirmation, saving, event notification, tool
 * activation and rollback are all inherited from AbstractStreifenCommand.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.support.EditBlackboard;

public class StreifenUmGanzenSchlagCommand extends AbstractStreifenCommand implements UndoableMapCommand {

    @Inject
    public StreifenUmGanzenSchlagCommand(StreifenCreator streifenCreator, StreifenCommandFactory streifenCommandFactory,
            FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory,
            @Assisted EditBlackboard editBlackboard,
            @Assisted StreifenSaveEventHandler streifenSaveEventHandler,
            MessageBoxCreator mbox,
            CommandFactory commandFactory) {
        super(streifenCreator, streifenCommandFactory, featuresInLayerSelectionFactory, editBlackboard, streifenSaveEventHandler, mbox, commandFactory);
    }

    @Override
    protected StreifenCreationPerformer createStreifenCreationPerformer() {
        // Uses the original Schlag geometry cached by the selection check; the boolean result
        // decides whether saving follows.
        return new StreifenCreationPerformer(() -> streifenCreator.createStreifenUmGanzenSchlag(getOriginalSchlagGeometry()));
    }
}
