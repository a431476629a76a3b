/*
 * Shows historical Schlag data by asking a selection strategy for a package and building an
 * InvekosLayer from the strategy's getters. It then adds that layer to the active map and opens
 * the attribute table for it. The getters are read only after retrieveHistoricalData has returned
 * non-null, because that call is what fills them.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainlogic.common.HistorischeAntragsdatenSelectionStrategy;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.io.IOException;

import org.locationtech.udig.project.command.MapCommand;

public class HistoricalSchlagViewInitializer {

    private final EditCommandFactory editCommandFactory;
    private final ActiveMapCommandExecutor commandExecutor;
    private final HistoricalSchlagtabelleInitializer schlagtabelleInitializer;

    @Inject
    public HistoricalSchlagViewInitializer(EditCommandFactory editCommandFactory, ActiveMapCommandExecutor commandExecutor, HistoricalSchlagtabelleInitializer schlagtabelleInitializer) {
        this.editCommandFactory = editCommandFactory;
        this.commandExecutor = commandExecutor;
        this.schlagtabelleInitializer = schlagtabelleInitializer;
    }

    public void initializeView(HistorischeAntragsdatenSelectionStrategy historicalAntragsdatenSelectionStrategy) throws IOException {
        final String historicalData = historicalAntragsdatenSelectionStrategy.retrieveHistoricalData();
        if (historicalData != null) {
            final InvekosLayer historicalSchlagLayer = createHistoricalSchlagInvekosLayer(historicalAntragsdatenSelectionStrategy);
            final MapCommand addLayerToMapCommand = editCommandFactory.createAddLayerToMapCommand(historicalSchlagLayer);
            // Runs synchronously, so the layer is on the map before the table is initialized.
            commandExecutor.executeSyncWithoutUndo(addLayerToMapCommand);

            schlagtabelleInitializer.initializeSchlagtabelle(historicalSchlagLayer, historicalAntragsdatenSelectionStrategy.getContentDate());
        }
    }

    private InvekosLayer createHistoricalSchlagInvekosLayer(final HistorischeAntragsdatenSelectionStrategy historicalAntragsdatenSelectionStrategy) {
        final InvekosLayer historicalSchlagLayer = new InvekosLayer();
        // The resource is the directory and the data name is the file name, matching how the
        // strategy split the shapefile path.
        historicalSchlagLayer.setDataResource(historicalAntragsdatenSelectionStrategy.getPathToHistoricalData());
        historicalSchlagLayer.setDataName(historicalAntragsdatenSelectionStrategy.getSchlagLayerName());
        // The id uses the content date's string form, e.g. ANSCHLAG_2021-05-14T10:30; a null date
        // yields ANSCHLAG_null.
        historicalSchlagLayer.setId("ANSCHLAG_" + historicalAntragsdatenSelectionStrategy.getContentDate());
        historicalSchlagLayer.setSelectable(true);

        return historicalSchlagLayer;
    }
}
