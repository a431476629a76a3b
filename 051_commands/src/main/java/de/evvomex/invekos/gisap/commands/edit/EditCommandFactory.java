/*
 * Builds the edit, delete, zoom, layer, import and Fremdschlag commands of the application, with
 * every collaborator injected once through the constructor. Most methods look up the Schlag layer
 * of the active Schlag-Ebene at call time, using schlagEbeneToLayerMap and then layerManager, so
 * each command targets whichever Ebene is active when it is created. Several methods bind the
 * command to ApplicationGIS.getActiveMap() before returning it; the others return it without a
 * map. The overlap-check command is also built inside the Fremdschlag takeover and Schlag import
 * commands. The only mutable instance state is the Schlag delete veto, which addSchlagDeleteVeto
 * replaces and createLoescheSchlaegeCommand fills with a default when it is null.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.commands.ZoomToSelectedFeatureInLayer;
import de.evvomex.invekos.gisap.commands.util.BlackboardUtil;
import de.evvomex.invekos.gisap.commands.util.RepairGeometryUtil;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainlogic.common.FremdschlagOverlapCheckerFactory;
import de.evvomex.invekos.gisap.domainlogic.common.IFremdschlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainlogic.common.ZoomDetail;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Land;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbeneToLayerMap;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStoreProvider;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayerSLDs;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.LayerEditUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.BeanObject;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Erzeugt einzelne spezielle Editierungs-Befehle.
 */
@Singleton
public class EditCommandFactory {

    /**
     * getInstance and getGisapEditFactory return this field. Because it is static, Guice fills it
     * only when static injection is performed for this class; until then it is null.
     */
    @Inject
    private static EditCommandFactory instance;

    private final EditCommandCreator editCommandCreator;
    private final PolygonCheck polygonCheck;
    private final LayerManager layerManager;
    private final MessageBoxCreator messageBoxCreator;
    private final Topology topology;
    private final FeatureFilterCreator filterCreator;
    private final AppConfiguration appConfiguration;
    private final FremdSchlagAttributUebernehmer fremdschlagUebernehmer;
    private final FNN<Schlag> fnn;
    private final GeometryUtil geometryUtil;
    private final FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory;
    private final ApplicationManager am;
    private final FremdschlagOverlapCheckerFactory fremdschlagOverlapCheckerFactory;
    private final FeatureStoreProvider featureStoreProvider;
    private final InvekosLayerSLDs layerSLDSetter;
    private final EmptyFeatureFactory emptyFeatureFactory;
    private final BlackboardUtil blackboardUtil;
    private final ActiveMapLayer activeMapLayer;
    private final RepairGeometryUtil repairGeomUtil;
    private final Land land;
    private final SchlagEbeneToLayerMap schlagEbeneToLayerMap;
    private final FeatureStoreChangeTracker featureStoreChangeTracker;
    private final FremdschlagOverlapStrategy fremdschlagOverlapStrategy;
    private final SchlagEbeneSimpleFeatureStoreProvider schlagEbeneSimpleFeatureStoreProvider;
    /**
     * This is the only non-final field. It is null until addSchlagDeleteVeto sets it or
     * createLoescheSchlaegeCommand installs a default veto that never blocks.
     */
    private FeatureDeleteVeto schlagDeleteVeto;
    private final DeleteFeatureCommandFactorySelectorForSchlagMerge deleteFeatureCommandFactorySelectorForSchlagMerge;

    /**
     * Guice supplies every dependency, and the constructor only stores them. No layer, map or
     * store is touched until a factory method is called.
     */
    @Inject
    public EditCommandFactory(final EditCommandCreator editCommandCreator, final LayerManager layerManager, final MessageBoxCreator messageBoxCreator,
            final Topology topology, final PolygonCheck polygonCheck, final FeatureFilterCreator filterCreator, final AppConfiguration appConfiguration,
            final FremdSchlagAttributUebernehmer fremdschlagUebernehmer, final FNN<Schlag> fnn, final GeometryUtil geometryUtil,
            final FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory, final ApplicationManager am,
            final FremdschlagOverlapCheckerFactory fremdschlagOverlapCheckerFactory, final FeatureStoreProvider featureStoreProvider,
            final InvekosLayerSLDs layerSLDSetter, final EmptyFeatureFactory emptyFeatureFactory, final BlackboardUtil blackboardUtil,
            final ActiveMapLayer activeMapLayer, final RepairGeometryUtil repairGeomUtil, final Land land, final SchlagEbeneToLayerMap schlagEbeneToLayerMap,
            final FremdschlagOverlapStrategy fremdschlagOverlapStrategy, final FeatureStoreChangeTracker featureStoreChangeTracker,
            final SchlagEbeneSimpleFeatureStoreProvider schlagEbeneSimpleFeatureStoreProvider,
            final DeleteFeatureCommandFactorySelectorForSchlagMerge deleteFeatureCommandFactorySelectorForSchlagMerge) {

        this.editCommandCreator = editCommandCreator;
        this.layerManager = layerManager;
        this.messageBoxCreator = messageBoxCreator;
        this.topology = topology;
        this.polygonCheck = polygonCheck;
        this.filterCreator = filterCreator;
        this.appConfiguration = appConfiguration;
        this.fremdschlagUebernehmer = fremdschlagUebernehmer;
        this.fnn = fnn;
        this.geometryUtil = geometryUtil;
        this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
        this.am = am;
        this.fremdschlagOverlapCheckerFactory = fremdschlagOverlapCheckerFactory;
        this.featureStoreProvider = featureStoreProvider;
        this.layerSLDSetter = layerSLDSetter;
        this.emptyFeatureFactory = emptyFeatureFactory;
        this.blackboardUtil = blackboardUtil;
        this.activeMapLayer = activeMapLayer;
        this.repairGeomUtil = repairGeomUtil;
        this.land = land;
        this.schlagEbeneToLayerMap = schlagEbeneToLayerMap;
        this.fremdschlagOverlapStrategy = fremdschlagOverlapStrategy;
        this.featureStoreChangeTracker = featureStoreChangeTracker;
        this.schlagEbeneSimpleFeatureStoreProvider = schlagEbeneSimpleFeatureStoreProvider;
        this.deleteFeatureCommandFactorySelectorForSchlagMerge = deleteFeatureCommandFactorySelectorForSchlagMerge;
    }

    /**
     * All four arguments may be null; createFremdschlagUebernahmeCommand and
     * createSchlagImportCommand pass null for each of them. Any exception thrown while building
     * the command surfaces as an AssertionError.
     */
    public SchlagCheckOverlapCommand createCheckOverlapCommand(Geometry geom, String geomId, EditGeom editGeom, List<String> idsOfEditGeoms) {
        try {
            IFremdschlagOverlapChecker fremdschlagOverlapChecker;
            // The Fremdschlag feature source decides which overlap checker the command gets, so a
            // missing source does not prevent the command from being created.
            if (this.featureStoreProvider.getFremdschlagFeatureSource() == null) {
                // Ohne Fremdschlag-FeatureSource ein Nullobjekt verwenden, das keine Überlappungen liefert
                fremdschlagOverlapChecker = (new IFremdschlagOverlapChecker() {
                    // Returns a new empty list on every call, so overlap checks against
                    // Fremdschlaege never find a hit.
                    public List<SimpleFeature> retrieveFremdschlaegeOverlappingSchlag(String schlagFeatureId, Geometry geom) {
                        return new ArrayList<SimpleFeature>();
                    }
                });
            } else {
                // The factory receives the same feature source that is passed to the command
                // below.
                fremdschlagOverlapChecker = this.fremdschlagOverlapCheckerFactory.createFremdschlagOverlapChecker(this.featureStoreProvider.getFremdschlagFeatureSource());
            }
            // The Schlag layer of the active Ebene is resolved now, not when the command runs. In
            // the no-source case the command receives a null Fremdschlag feature source together
            // with the empty checker.
            return new SchlagCheckOverlapCommand(geom, geomId, editGeom, this.getSchlagLayerOfActiveEbene().getUdigLayer(), this.land,
                    this.featureStoreProvider.getFremdschlagFeatureSource(), this.topology, this.repairGeomUtil, new LayerEditUtil(), this.polygonCheck, this.messageBoxCreator,
                    this.blackboardUtil, fremdschlagOverlapChecker, idsOfEditGeoms, fremdschlagOverlapStrategy);

        } catch (Exception e) {
            // This wraps checked and unchecked exceptions alike. AssertionError is an Error, so
            // callers that catch only Exception will not catch it.
            throw new AssertionError("Problem beim Zugriff auf Fremdschlag-FeatureSource", e);
        }
    }

    /**
     * Works in two steps: the active Schlag-Ebene yields a layer ID, and layerManager turns that
     * ID into the InvekosLayer.
     */
    private InvekosLayer getSchlagLayerOfActiveEbene() {
        String activeSchlagLayerID = this.schlagEbeneToLayerMap.getAssociatedLayerIDOfActiveSchlagEbene();
        return this.layerManager.getLayerByID(activeSchlagLayerID);
    }

    /**
     * <p>
     * Vereinigt die im Layer selektierten Schläge zu einem neuen Schlag.
     * </p>
     */
    public SchlagMergeCommand createSchlagMergeCommand() {
        // The selector picks the delete factory from the ID of the active Schlag layer. The merge
        // command then receives that factory together with the uDig layer of the same Ebene, which
        // the second lookup on the next line resolves again.
        DeleteFeatureCommandFactory deleteFeatureCommandFactoryForSchlagMerge = this.deleteFeatureCommandFactorySelectorForSchlagMerge.select(this.getSchlagLayerOfActiveEbene().getId());
        SchlagMergeCommand command = this.editCommandCreator.createSchlagMergeCommand(this.getSchlagLayerOfActiveEbene().getUdigLayer(), deleteFeatureCommandFactoryForSchlagMerge);
        // The command is bound to the map that is active at creation, not at execution.
        command.setMap(ApplicationGIS.getActiveMap());
        return command;
    }

    /**
     * This is uDig's own EditCommandFactory singleton. Its simple name clashes with this class,
     * which is why it is written with its fully qualified name.
     */
    private org.locationtech.udig.project.command.factory.EditCommandFactory getUdigEditFactory() {
        return org.locationtech.udig.project.command.factory.EditCommandFactory.getInstance();
    }

    /**
     * Returns the statically injected instance rather than this. The Fremdschlag takeover and
     * Schlag import commands are built through it.
     */
    private EditCommandFactory getGisapEditFactory() {
        return EditCommandFactory.getInstance();
    }

    public static EditCommandFactory getInstance() {
        return instance;
    }

    /**
     * <p>
     * Löscht alle selektierten Schläge im Schlaglayer. Führt ein Veto für das Löschen durch.
     * </p>
     */
    public DeleteSelectedFeaturesCommand createLoescheSchlaegeCommand() {
        // A null veto is replaced with one that allows every deletion, so the delete command
        // always receives a non-null veto. This also covers a null passed earlier to
        // addSchlagDeleteVeto.
        if (this.schlagDeleteVeto == null) {
            this.schlagDeleteVeto = new FeatureDeleteVeto() {

                public boolean mustNotBeDeleted(SimpleFeature selectedFeature) {
                    return false;
                }
            };
        }
        // The feature ID doubles as the FNN ID, so the finder returns the Parzelle that belongs to
        // each selected feature.
        return this.createDeleteFeaturesCommand(this.getSchlagLayerOfActiveEbene(), fID -> this.fnn.getParzelleForFeatureID(fID), this.schlagDeleteVeto);
    }

    /**
     * <p>
     * Löscht alle selektierten Features im angegebenen Layer. Führt das Löschen von Domänenobjekten im FNN durch.
     * </p>
     * 
     * @param layer
     *            der Layer, in dem selektierte Features gelöscht werden
     * @param domainObjectFinder
     *            Funktion die ein Domänenobjekt zu der FeatureID liefert. Die FeatureID ist gleichzeitig eine ID im FNN.
     * @param featureDeleteVeto
     *            Das Veto. Technisch erlaubt aber fachlich verhinderbare Löschungen können durch Liefern des Wertes <b>true</b> in der <i>mustNotBeDeleted</i> -Mehode
     *            verhindert werden.
     */
    public DeleteSelectedFeaturesCommand createDeleteFeaturesCommand(InvekosLayer layer, FNNDomainObjectFinder<?> domainObjectFinder, FeatureDeleteVeto featureDeleteVeto) {

        // The layer name is passed next to the uDig layer, together with the finder and the veto,
        // for the delete command to use.
        DeleteSelectedFeaturesCommand command = this.editCommandCreator.createDeleteSelectedFeaturesCommand(layer.getUdigLayer(), layer.getName(), domainObjectFinder,
                featureDeleteVeto);
        command.setMap(ApplicationGIS.getActiveMap());
        return command;
    }

    /**
     * <p>
     * Setzt das Veto, das beim Löschen von Schlägen verwendet wird.
     * </p>
     * 
     * @param schlagDeleteVeto
     *            Kann null sein, dann wird ein Veto erzeugt, das nie ein Löschen verhindert.
     */
    public void addSchlagDeleteVeto(FeatureDeleteVeto schlagDeleteVeto) {
        // The field is not checked here. A null stays in place until the next
        // createLoescheSchlaegeCommand swaps in the permissive default.
        this.schlagDeleteVeto = schlagDeleteVeto;
    }

    /**
     * <p>
     * Löscht alle selektierten Korrekturhinweise
     * </p>
     */
    public DeleteSelectedFeaturesCommand createLoescheKorrekturhinweiseCommand() {
        // The veto f -> false never blocks, so every selected Korrekturhinweis may be deleted.
        // Each feature ID resolves to its Korrekturhinweis in the FNN.
        return this.createDeleteFeaturesCommand(this.layerManager.getKorrekturLayer(), fID -> this.fnn.getKorrekturhinweisForFeatureID(fID), f -> false);
    }

    public FremdschlagUebernahmeCommand createFremdschlagUebernahmeCommand() throws IOException {
        // The overlap command is built before the layer check, so the AssertionError path in
        // createCheckOverlapCommand can trigger even when no Fremdschlag layer exists.
        SchlagCheckOverlapCommand overlapCommand = this.createCheckOverlapCommand(null, null, null, null);
        // Without a Fremdschlag layer the user sees a dialog and the method returns null. Callers
        // must therefore handle a null command.
        if (this.layerManager.getFremdschlagLayer() != null) {

            // This takes the Schlag layer from activeMapLayer rather than from
            // getSchlagLayerOfActiveEbene. The same layer object is also passed to the command.
            ILayer schlagLayer = this.activeMapLayer.getActiveSchlagLayer();
            // The Ebene store is fetched for that layer, and the command writes into the plain
            // store that it wraps.
            SchlagEbeneSimpleFeatureStore schlagEbeneFeatureStore = this.schlagEbeneSimpleFeatureStoreProvider.retrieveSchlagEbeneFeatureStore(schlagLayer);

            // The Fremdschlag source, its filter and its layer-to-map transform all come from the
            // Fremdschlag uDig layer. That layer is looked up anew for each of the three values.
            FremdschlagUebernahmeCommand command = new FremdschlagUebernahmeCommand(schlagEbeneFeatureStore.getWrappedStore(),
                    this.getFremdschlagLayer().getResource(SimpleFeatureSource.class, null),
                    this.getFremdschlagLayer().getFilter(), SelectionCommandFactory.getInstance(), this.fremdschlagUebernehmer, this.getGisapEditFactory(), overlapCommand,
                    this.messageBoxCreator, this.emptyFeatureFactory, schlagLayer, this.filterCreator, this.getFremdschlagLayer().layerToMapTransform());
            command.setMap(ApplicationGIS.getActiveMap());
            return command;

        } else {
            this.messageBoxCreator.showOKDialog("Es ist kein Fremdschlag-Layer vorhanden. Die gewählte Funktion kann somit nicht ausgeführt werden.", "Fehlender Layer");
            return null;
        }
    }

    /**
     * There is no null check here, so callers must first confirm that the Fremdschlag layer
     * exists, as the check above does.
     */
    private Layer getFremdschlagLayer() {
        return this.layerManager.getFremdschlagLayer().getUdigLayer();
    }

    public UndoableMapCommand createCheckKorrekturValidityCommand(EditGeom currEditGeom, Geometry currGeom) {
        // The factory takes the edit geometry first, while the command constructor takes the
        // geometry first; the two arguments are passed in swapped order.
        return new CheckKorrekturValidityCommand(currGeom, currEditGeom, this.messageBoxCreator, this.polygonCheck);
    }

    public VertexValidationCommand createVertexValidationCommand(EditToolHandler handler, Point p, Coordinate vertexCoord, String type) {
        // The minimum vertex distance is read from the configuration once, when the command is
        // created, so later configuration changes do not affect this command.
        return new VertexValidationCommand(handler, p, vertexCoord, type, this.appConfiguration.getMinimumVertexDistance());
    }

    public MapCommand createSchlagZoomSelectionCommand() {
        // Each zoom command gets its own new ZoomDetail.
        return new ZoomToSelectedFeatureInLayer(this.activeMapLayer.getActiveSchlagLayer(), new ZoomDetail());
    }

    public MapCommand createKorrekturhinweisZoomSelectionCommand() {
        return new ZoomToSelectedFeatureInLayer(this.layerManager.getKorrekturLayer().getUdigLayer(), new ZoomDetail());
    }

    /**
     * <p>
     * Setzt die Schlagnummer des angegebenen Schlages.
     * </p>
     */
    public UndoableMapCommand createSetSchlagNrCommand(Schlag schlag, Integer schlagNr) {
        // No map is set on this command, unlike the delete, merge and layer commands.
        return new SetSchlagNrInSchlagCommand(schlag, schlagNr);
    }

    public UndoableMapCommand createSelectSchlagAsEditGeomCommand(ISchlag newSchlag) {
        return new SelectSchlagAsEditGeomCommand(newSchlag, this.getSchlagLayerOfActiveEbene().getUdigLayer(), this.am);
    }

    public UndoableMapCommand createAddSelectedFlurstueckToSelectedSchlagCommand() throws IOException {
        // Both layer selections are created when this method is called, not when the command runs.
        // Their IOException propagates to the caller.
        return new AddSelectedFlurstueckToSelectedSchlagCommand(this.featuresInLayerSelectionFactory.createSchlagLayerSelection(),
                this.featuresInLayerSelectionFactory.createALKLayerSelection(), this.messageBoxCreator, this.geometryUtil, this.polygonCheck, this.fnn);
    }

    public MapCommand createAddLayerToMapCommand(InvekosLayer invekosLayer) {
        // Passing a named local instead of a bare literal makes the meaning of the flag readable
        // at the call.
        final boolean shouldAddedLayerBeVisible = true;
        return this.createAddLayerToMapCommand(invekosLayer, shouldAddedLayerBeVisible);
    }

    public MapCommand createAddInitiallyUnvisibleLayerToMapCommand(InvekosLayer invekosLayer) {
        return this.createAddLayerToMapCommand(invekosLayer, false);
    }

    private MapCommand createAddLayerToMapCommand(InvekosLayer invekosLayer, final boolean shouldAddedLayerBeVisible) {
        // The new layer takes its CRS from layerManager.getSchlagLayer(), not from the layer of
        // the active Ebene.
        MapCommand addLayerToMapCommand = new AddLayerToMapCommand(invekosLayer, this.layerManager, this.layerSLDSetter, shouldAddedLayerBeVisible,
                this.layerManager.getSchlagLayer().getUdigLayer().getCRS());
        addLayerToMapCommand.setMap(ApplicationGIS.getActiveMap());
        return addLayerToMapCommand;
    }

    /**
     * <p>
     * Vereinfacht die Geometrien von Schlägen und Korrekturhinweisen.
     * </p>
     */
    public MapCommand createSimplifySchlagKorrekturhinweisGeometriesCommand() {
        // Works directly on the Schlag and Korrekturhinweis objects held in the FNN, using
        // geometryUtil for the simplification.
        return new SimplifySchlagAndKorrekturhinweisGeometriesCommand(this.fnn, this.geometryUtil);
    }

    public UndoableMapCommand createSetDomainObjectAttributeCommand(BeanObject domainObject, String attributeName, Object value) {
        return new SetDomainObjectAttributeCommand(domainObject, attributeName, value);
    }

    public UndoableAddFeatureToStoreCommand createAddFeatureToStoreCommand(final SimpleFeature feature, final SimpleFeatureStore featureStore) {
        // The caller chooses the target store. In contrast to
        // createAddAntragsschlagToStoreCommand, the command returned here is the undoable variant.
        return new UndoableAddFeatureToStoreCommand(feature, featureStore, this.filterCreator);
    }

    /**
     * <p>
     * Fügt das Schlag-Feature dem Schlag-FeatureStore hinzu.
     * </p>
     */
    public MapCommand createAddAntragsschlagToStoreCommand(SimpleFeature schlagFeature) throws IOException {
        // The target is always the Schlag store from featureStoreProvider. Fetching it can throw
        // an IOException before the command is built.
        return new AddFeatureToStoreCommand(schlagFeature, this.featureStoreProvider.getSchlagFeatureStore(), this.filterCreator);
    }

    public SchlagImportCommand createSchlagImportCommand() {
        // The overlap command is obtained through the statically injected instance and built with
        // four null arguments. uDig's own edit factory is passed alongside it.
        return new SchlagImportCommand(this.messageBoxCreator, this.getUdigEditFactory(), this.getGisapEditFactory().createCheckOverlapCommand(null, null, null, null),
                this.activeMapLayer.getActiveSchlagLayer(), this.polygonCheck, this.am, this.featureStoreChangeTracker);
    }

    public MapCommand createReplaceSelectedSchlagGeometryFromFileCommand(String pathToShapefileWithReplacingGeometry) {
        // The whole construction is delegated to editCommandCreator, including reading the
        // replacing geometry from the given shapefile path.
        return this.editCommandCreator.createReplaceSelectedSchlagGeometryFromFileCommand(pathToShapefileWithReplacingGeometry);
    }

    /**
     * <p>
     * Setzt das Kartenkoordinatensystem.
     * </p>
     */
    public MapCommand createSetMapCRSCommand(IMap map) {
        // Construction is delegated to editCommandCreator, which receives the map whose CRS is to
        // be set.
        return this.editCommandCreator.createSetMapCRSCommand(map);
    }

    public MapCommand createCopySelectedKorrekturhinweisCommand() {
        // The Korrekturhinweis store is fetched from the provider now and handed to the creator.
        return this.editCommandCreator.createCopySelectedKorrekturhinweisCommand(this.featureStoreProvider.getKorrekturhinweisFeatureStore());
    }


}
