/*
 * Implements an undoable map command that splits the one selected Schlag into a Streifen and a
 * remaining Schlag. run reads the active Schlag layer selection, validates it and caches the
 * single feature's ID and geometry, then asks the user to confirm. A subclass-supplied
 * StreifenCreationPerformer then computes the geometries on the display thread. On success both
 * geometries are written through a WriteStreifenCommand, the StreifenSaveEventHandler is told
 * before and after saving (or on error), and both features are loaded into the SchlagEditTool.
 * rollback undoes the sub-commands that completed, in reverse order.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.commands.SetEditBlackboardFeaturesForToolCommand;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagEditTool;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;

public abstract class AbstractStreifenCommand extends AbstractCommand implements UndoableMapCommand {

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Protected and shared with StreifenCreationPerformer, which configures this creator and
     * passes it editBlackboard before each creation run.
     */
    protected StreifenCreator streifenCreator;
    private final FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory;
    protected EditBlackboard editBlackboard;
    private final StreifenCommandFactory streifenCommandFactory;
    private final StreifenSaveEventHandler streifenSaveEventHandler;
    protected final MessageBoxCreator mbox;
    private final CommandFactory commandFactory;
    /**
     * ID and default geometry of the single selected Schlag. They are filled only when the
     * selection check passes and stay null before that; subclasses read them through the getters.
     */
    private String originalFeatureId;
    private Geometry originalSchlagGeometry;

    /**
     * Sub-commands kept for rollback. Each is assigned only after its run returned without
     * exception, so rollback skips any step that never completed.
     */
    private WriteStreifenCommand writeStreifenCommand;
    private SetEditBlackboardFeaturesForToolCommand setEditBlackboardCommand;

    public AbstractStreifenCommand(StreifenCreator streifenCreator,
            StreifenCommandFactory streifenCommandFactory,
            FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory,
            EditBlackboard editBlackboard,
            StreifenSaveEventHandler streifenSaveEventHandler,
            MessageBoxCreator mbox,
            CommandFactory commandFactory) {
        this.streifenCreator = streifenCreator;
        this.streifenCommandFactory = streifenCommandFactory;
        this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
        this.editBlackboard = editBlackboard;
        this.streifenSaveEventHandler = streifenSaveEventHandler;
        this.mbox = mbox;
        this.commandFactory = commandFactory;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {
        Collection<SimpleFeature> selectedSchlagFeatures = getSelectedSchlagFeatures();
        // The selection check must come first because it caches the original ID and geometry that
        // the performer and the save step read.
        if (checkIfSchlagSelectionOkAndRetrieveOriginalSchlag(selectedSchlagFeatures)) {
            if (askUserIfStreifenShouldBeCreated()) {
                createStreifen(monitor);
            } else {
                logger.info("Erzeugung der Streifen-Geometrie vom Benutzer abgebrochen...");
            }
        }
    }

    private Collection<SimpleFeature> getSelectedSchlagFeatures() throws IOException {
        Collection<SimpleFeature> selectedSchlagFeatures = this.featuresInLayerSelectionFactory.createActiveSchlagLayerSelection().getSelectedFeatures();
        return selectedSchlagFeatures;
    }

    /**
     * @param selectedSchlagFeatures
     * @return <code>true</code> wenn die Auswahl der Schläge gültig ist
     */
    protected boolean checkIfSchlagSelectionOkAndRetrieveOriginalSchlag(Collection<SimpleFeature> selectedSchlagFeatures) {
        boolean isSchlagSelectionOk = false;
        // Exactly one Schlag is required. With 0 features the first dialog appears and with 2 or
        // more the second; in both cases false is returned and the cached ID and geometry are left
        // unchanged.
        if (selectedSchlagFeatures.size() == 0) {
            logger.info("Es wurde kein Schlag ausgew\u00e4hlt... Streifen-Geometrie kann nicht erzeugt werden");
            this.mbox.showInfoDialog("Sie haben keinen Schlag ausgew\u00e4hlt, auf dem die Operation ausgef\u00fchrt werden soll! \n"
                    + "W\u00e4hlen Sie zun\u00e4chst einen Schlag aus, auf dem die Streifen-Geometrie erzeugt werden soll. "
                    + "W\u00e4hlen Sie anschlie\u00dfend das Streifen-Geometrie-Werkzeug aus.");
        } else {
            if (selectedSchlagFeatures.size() > 1) {
                logger.info("Es wurden mehrere Schl\u00e4ge ausgew\u00e4hlt... Streifen-Geometrie kann nicht erzeugt werden");
                this.mbox.showInfoDialog("Sie haben mehrere Schl\u00e4ge ausgew\u00e4hlt. Dies ist f\u00fcr die Erzeugung einer Streifen-Geometrie nicht zul\u00e4ssig. \n"
                        + "Bitte w\u00e4hlen Sie exakt einen Schlag aus, auf dem die Streifen-Geometrie angelegt werden soll, und f\u00fchren Sie anschlie\u00dfend erneut das Streifen-Geometrie-Werkzeug aus.");
            } else {
                isSchlagSelectionOk = true;
                retrieveSchlagGeometryAndFeatureId(selectedSchlagFeatures);
            }
        }
        return isSchlagSelectionOk;
    }

    private void retrieveSchlagGeometryAndFeatureId(Collection<SimpleFeature> selectedSchlagFeatures) {
        Iterator<SimpleFeature> featureIterator = selectedSchlagFeatures.iterator();
        SimpleFeature schlagFeature = null;
        // Walks to the end and keeps the last element; after the size check the collection holds
        // exactly one feature, so that feature is taken.
        while (featureIterator.hasNext()) {
            schlagFeature = featureIterator.next();
        }
        if (schlagFeature != null) {
            this.originalFeatureId = schlagFeature.getID();
            this.originalSchlagGeometry = (Geometry) schlagFeature.getDefaultGeometry();
        }
    }

    private boolean askUserIfStreifenShouldBeCreated() {
        logger.info("Die eingezeichnete Fl\u00e4che ist zul\u00e4ssig, ein Schlag wurde ausgew\u00e4hlt --> die Streifen-Geometrie kann erzeugt werden...");
        // The dialog stores the user's answer in mbox, so isUserAnswerOk is only meaningful after
        // showOkCancelDialog has returned.
        this.mbox.showOkCancelDialog("Wollen Sie in dem von Ihnen ausgew\u00e4hlten Bereich wirklich eine Streifen-Geometrie anlegen? "
                + "Wenn Sie auf 'Ok' dr\u00fccken, wird die Erstellung der Streifen-Geometrie gestartet.", "Streifen-Geometrie erzeugen");
        return this.mbox.isUserAnswerOk();
    }

    private void createStreifen(IProgressMonitor monitor) {
        logger.info("Erzeugung der Streifen-Geometrie soll stattfinden...");
        StreifenCreationPerformer streifenCreationPerformer = createStreifenCreationPerformer();
        // Runs the performer on the display thread and waits for it, so the success flag has been
        // set when it is read on the next line.
        PlatformGIS.syncInDisplayThread(streifenCreationPerformer);
        if (streifenCreationPerformer.wasStreifenCreationSuccessful()) {
            // Handler order: beforeSaving always runs first. If saving throws, onSaveError is
            // called and the exception propagates; afterSaving and the tool activation run only
            // after a successful save.
            this.streifenSaveEventHandler.beforeSavingStreifenAndSchlag(getOriginalSchlagFeatureId());
            String streifenSchlagFeatureId;
            try {
                streifenSchlagFeatureId = saveStreifenAndSchlag(monitor);
            } catch (Exception e) {
                this.streifenSaveEventHandler.onSaveError(getOriginalSchlagFeatureId());
                // This rethrow needs no throws clause because saveStreifenAndSchlag only lets
                // unchecked exceptions escape.
                throw e;
            }
            this.streifenSaveEventHandler.afterSavingStreifenAndSchlag(getOriginalSchlagFeatureId(), streifenSchlagFeatureId);
            activeSchlagEditToolForStreifenAndRestSchlag(streifenSchlagFeatureId, getOriginalSchlagFeatureId(), monitor);
        }
    }

    protected abstract StreifenCreationPerformer createStreifenCreationPerformer();

    private String saveStreifenAndSchlag(IProgressMonitor monitor) {
        try {
            // Uses the Schlag-without-Streifen geometry, Streifen polygon and KTA code that the
            // creator computed during the performer run.
            WriteStreifenCommand writeStreifenCommandTmp = this.streifenCommandFactory.createWriteStreifenCommand(
                    streifenCreator.getSchlagGeometrieOhneStreifen(),
                    streifenCreator.getStreifenGeometry(),
                    streifenCreator.getChosenKtaCode(),
                    getOriginalSchlagFeatureId());
            writeStreifenCommandTmp.setMap(getMap());
            writeStreifenCommandTmp.run(monitor);
            this.writeStreifenCommand = writeStreifenCommandTmp;
        } catch (Exception e) {
            // Any failure here, including the feature store lookup or the write itself, becomes a
            // RuntimeException; createStreifen then reports it as a save error.
            throw new RuntimeException("WriteStreifenCommand konnte nicht erzeugt werden.", e);
        }
        return this.writeStreifenCommand.getFeatureIdOfStreifenSchlag();
    }

    private void activeSchlagEditToolForStreifenAndRestSchlag(String streifenSchlagFeatureId,
            String schlagFeatureId, IProgressMonitor monitor) {
        try {
            logger.debug("Setting EditFeaturesOfSchlagEditTool");
            // The Streifen feature ID goes first and the original Schlag ID second, together with
            // the SchlagEditTool handler. A failure anywhere in this block is only logged, so the
            // saved features are kept.
            SetEditBlackboardFeaturesForToolCommand setEditBlackboardCommandTmp = this.commandFactory.createSetEditBlackboardCommand(
                    streifenSchlagFeatureId, schlagFeatureId, SchlagEditTool.getInstance().getHandler());
            setEditBlackboardCommandTmp.setMap(getMap());
            setEditBlackboardCommandTmp.run(monitor);
            this.setEditBlackboardCommand = setEditBlackboardCommandTmp;

            logger.debug("Activating SchlagEditTool (initiated from WriteStreifenCommand)");
            InvekosToolManager.getInstance().activateSchlagEditTool();
        } catch (Exception e) {
            logger.warn("SchlagEditTool konnte nicht nach Streifenerzeugung korrekt aktiviert werden.",e);
        }
    }

    protected String getOriginalSchlagFeatureId() {
        return this.originalFeatureId;
    }

    protected Geometry getOriginalSchlagGeometry() {
        return this.originalSchlagGeometry;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void rollback(IProgressMonitor monitor) throws Exception {
        // Undoes in reverse of run order: the blackboard setup first, then the written features.
        if (this.setEditBlackboardCommand != null) {
            this.setEditBlackboardCommand.rollback(monitor);
        }
        if (this.writeStreifenCommand != null) {
            this.writeStreifenCommand.rollback(monitor);
        }
        // After undo, the tool with this ID is activated again.
        InvekosToolManager.getInstance().activateTool("de.evvomex.invekos.gisap.ui.tools.edit.schlag.streifenPolygonTool");
    }

    /**
     * Non-static inner class, so it works on the enclosing command's streifenCreator,
     * editBlackboard and cached original ID.
     */
    protected final class StreifenCreationPerformer implements Runnable {

        private final BooleanSupplier streifenCreatorCaller;
        private boolean wasStreifenCreationSuccessful;

        public StreifenCreationPerformer(BooleanSupplier streifenCreatorCaller) {
            this.streifenCreatorCaller = streifenCreatorCaller;
        }

        public void run() {
            // The creator receives the feature ID and blackboard before the supplier runs; the
            // supplier's boolean result becomes the success flag.
            streifenCreator.setFeatureId(getOriginalSchlagFeatureId());
            streifenCreator.setEditBlackboard(editBlackboard);
            this.wasStreifenCreationSuccessful = this.streifenCreatorCaller.getAsBoolean();
        }

        public boolean wasStreifenCreationSuccessful() {
            return wasStreifenCreationSuccessful;
        }
    }
}
