/*
 * In the post-Änderungsphase, locks editing of Antrag Schlags in three steps. The real Schlag
 * layer is made read-only, the Antragsschlag editability checker is registered, and a temporary,
 * invisible layer with the Schlag schema becomes the active Schlag layer. The temporary layer is
 * created from a feature type only, and no features are added to it here. Edit tools that target
 * the active Schlag layer therefore work on a layer without the real features.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureTypeProvider;
import de.evvomex.invekos.gisap.features.FeatureTypeFactory;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.TemporaryLayerFactory;
import de.evvomex.invekos.gisap.sl.ui.schlagerfassung.AntragsschlagEditabilityLikeSchlagLayer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.factory.BasicCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Not in ASDigital Antragsphase:
 * <p>
 * Bearbeitung Schlaganträge sind gesperrt.
 */
public class InitializerAntragsschlagbearbeitungGesperrt extends AbstractPostAenderungsphaseInitializer {

    private final AntragsschlagEditabilityLikeSchlagLayer antragsschlagEditability;
    private final LayerManager layerManager;
    private final ActiveMapLayer activeMapLayer;
    private final TemporaryLayerFactory tmpLayerFactory;
    private final FeatureTypeProvider featureTypeProvider;
    private final FeatureTypeFactory featureTypeFactory;
    private final BasicCommandFactory editCommandFactory;
    /**
     * Runs map commands on the active map; it is used here to add the temporary layer
     * synchronously.
     */
    private final ActiveMapCommandExecutor commandExecutor;

    @Inject
    public InitializerAntragsschlagbearbeitungGesperrt(Antragsphasen antragsphasen,
                                                       AntragsschlagEditabilityLikeSchlagLayer antragsschlagEditability,
                                                       LayerManager layerManager,
                                                       ActiveMapLayer activeMapLayer,
                                                       TemporaryLayerFactory tmpLayerFactory,
                                                       FeatureTypeProvider featureTypeProvider,
                                                       FeatureTypeFactory featureTypeFactory,
                                                       BasicCommandFactory editCommandFactory,
                                                       ActiveMapCommandExecutor commandExecutor) {
        super(antragsphasen);
        this.antragsschlagEditability = antragsschlagEditability;
        this.layerManager = layerManager;
        this.activeMapLayer = activeMapLayer;
        this.tmpLayerFactory = tmpLayerFactory;
        this.featureTypeProvider = featureTypeProvider;
        this.featureTypeFactory = featureTypeFactory;
        this.editCommandFactory = editCommandFactory;
        this.commandExecutor = commandExecutor;
    }

    @Override
    protected void performInitialization() throws Exception {
        // This locks the real layer itself; the checker registered next separately governs whether
        // Antragsschlag objects are editable.
        layerManager.getSchlagLayer().setEditable(false);
        antragsschlagEditability.registerAntragsschlagEditabilityChecker();
        // Runs last, after the real layer is already read-only, so the swap never leaves an
        // editable real layer as the active Schlag layer.
        setEmptyAntragsschlagShapefileLayerAsActiveMapLayer();
    }

    private void setEmptyAntragsschlagShapefileLayerAsActiveMapLayer() throws Exception {
        // The real Schlag schema is the template, so the temporary layer has the same attributes
        // and geometry type.
        final SimpleFeatureType schlagSchema = featureTypeProvider.getSchlagSchema();

        // The copy gets a tmp_ prefix, so a schema named S yields tmp_S and the temporary type
        // name differs from the real Schlag type.
        SimpleFeatureType emptyAntragsschlagLayerType = featureTypeFactory.createRenamedFeatureType(
                schlagSchema,
                "tmp_" + schlagSchema.getTypeName()
        );

        // The cast to the uDig internal Layer is needed for setVisible and the add-layer command.
        // It throws ClassCastException if the factory returns another layer implementation.
        Layer emptyAntragsschlagLayer = (Layer) tmpLayerFactory.createTemporaryLayer(
                emptyAntragsschlagLayerType);
        // The layer is hidden so it adds nothing to the map display while still serving as the
        // active layer.
        emptyAntragsschlagLayer.setVisible(false);

        final MapCommand addLayerToMapCommand = editCommandFactory.createAddLayer(emptyAntragsschlagLayer);
        // Running synchronously puts the layer on the map before it is made active below. Running
        // without undo means the user cannot undo its addition.
        commandExecutor.executeSyncWithoutUndo(addLayerToMapCommand);

        activeMapLayer.setActiveSchlagLayer(emptyAntragsschlagLayer);
        // activateSchlagLayer takes no argument, so it relies on the layer stored by the preceding
        // call.
        activeMapLayer.activateSchlagLayer();
    }
}
