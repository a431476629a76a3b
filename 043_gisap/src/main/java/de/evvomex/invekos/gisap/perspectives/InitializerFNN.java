/*
 * Sets up the map view for one applicant: it forces the edit-mode toggle off, checks the checksums
 * of the applicant data directory, and then either reuses a saved uDig map or builds a new one
 * from the layers marked for initial loading. Each layer definition is bound to its uDig layer
 * before the map is opened. Afterwards two edit-manager listeners and a viewport listener are
 * attached, and configuration is handed to the uDig edit tools. Those registrations call
 * ApplicationGIS.getActiveMap(), so they rely on createMap having opened the map first. A checksum
 * failure closes the workbench and throws an Error, so no later step runs.
 */
package de.evvomex.invekos.gisap.perspectives;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.AbstractToggleHandler;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.CheckSumListener;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainlogic.common.SnapLayerSpatialIndexCalculator;
import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.FNNTransactionSyncer;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.ActiveMapLayerInEditManagerSelection;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayerSLDs;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerVisibility;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.udig.GeoResourceLocator;
import de.evvomex.invekos.gisap.ui.map.editor.InvekosMapToolPaletteFactory;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.SelfRecoveryManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.IProject;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.ProjectPlugin;
import org.locationtech.udig.project.internal.ProjectRegistry;
import org.locationtech.udig.project.internal.commands.CreateMapCommand;
import org.locationtech.udig.project.render.IViewportModelListener;
import org.locationtech.udig.project.render.ViewportModelEvent;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.locationtech.udig.ui.PlatformGIS;

public class InitializerFNN implements Initializer {

    private final EditCommandFactory commandFactory;
    private final IvkGISFileManager ivkGisFm;
    private final IvkGISConfigFiles ivkGisConfig;
    private final Ordner ordner;
    private final AppConfiguration appConfiguration;
    private final LayerManager layerManager;
    private final CheckSumTool checksumtool;
    private final MessageBoxCreator mbox;
    private final Logger logger = Logger.getLogger(InitializerFNN.class);
    private final FNNTransactionSyncer fnnTransactionSyncer;
    private final CheckSumListener checkSumListener;
    private final FeatureStoreProvider featureStoreProvider;
    private final SessionInfoContainer sessionInfoContainer;
    protected boolean initializedMap;
    private final ShapefileUtil shapefileUtil;
    private final GeoResourceLocator geoResourceLocator;
    private final InvekosLayerSLDs layerSLDSetter;
    private final SnapLayerSpatialIndexCalculator spatialIndexCalculator;
    private final SelfRecoveryManager selfRecoveryManager;
    private final LayerVisibility layerVisibility;
    private final ActiveMapLayerInEditManagerSelection activeMapLayerInEditManagerSelection;

    /**
     * Guice supplies every collaborator; the constructor only stores them and does no work, so all
     * setup happens in initialize().
     */
    @Inject
    public InitializerFNN(EditCommandFactory commandFactory, IvkGISConfigFiles ivkGisConfig, IvkGISFileManager ivkGisfm,
            Ordner ordner, LayerManager layerManager, AppConfiguration appConfiguration, CheckSumTool checksumtool,
            MessageBoxCreator mbox, FNNTransactionSyncer fnnTransactionSyncer, CheckSumListener checkSumListener,
            FeatureStoreProvider featureStoreProvider, SessionInfoContainer sessionInfoContainer, ShapefileUtil shapefileUtil,
            GeoResourceLocator geoResourceLocator, InvekosLayerSLDs layerSLDSetter, SnapLayerSpatialIndexCalculator spatialIndexCalculator,
            SelfRecoveryManager selfRecoveryManager, LayerVisibility layerVisibility,
            ActiveMapLayerInEditManagerSelection activeMapLayerInEditManagerSelection) {
        this.commandFactory = commandFactory;
        this.ivkGisConfig = ivkGisConfig;
        this.ivkGisFm = ivkGisfm;
        this.ordner = ordner;
        this.layerManager = layerManager;
        this.appConfiguration = appConfiguration;
        this.checksumtool = checksumtool;
        this.mbox = mbox;
        this.fnnTransactionSyncer = fnnTransactionSyncer;
        this.checkSumListener = checkSumListener;
        this.featureStoreProvider = featureStoreProvider;
        this.sessionInfoContainer = sessionInfoContainer;
        this.shapefileUtil = shapefileUtil;
        this.geoResourceLocator = geoResourceLocator;
        this.layerSLDSetter = layerSLDSetter;
        this.spatialIndexCalculator = spatialIndexCalculator;
        this.selfRecoveryManager = selfRecoveryManager;
        this.layerVisibility = layerVisibility;
        this.activeMapLayerInEditManagerSelection = activeMapLayerInEditManagerSelection;

    }

    /**
     * The order matters: the map must be created and opened before the two listener registrations
     * and the viewport registration, because those read the active map.
     */
    @Override
    public void initialize() throws Exception {
        setEditmodeOff();
        createMap();
        registerTransactionSyncer(fnnTransactionSyncer);
        registerCheckSumListener(checkSumListener);
        registerSpatialIndexOnZoomChangeCalculator();
        setupIvkUdigPlugins();
    }

    /**
     * Looks up the edit-mode toggle command by id in the workbench command service and sets its
     * state to false. An ExecutionException is only logged, so initialization goes on even if the
     * state cannot be set.
     */
    private void setEditmodeOff() {
        try {
            ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);
            Command command = commandService.getCommand("de.evvomex.invekos.gisap.ui.tools.toggleEditmodeCommand");
            AbstractToggleHandler.setCommandState(command, false);
        } catch (ExecutionException e) {
            logger.error("error executing command de.evvomex.invekos.gisap.ui.tools.toggleEditmodeCommand ", e);
        }
    }

    private void createMap() throws InterruptedException {
        logger.debug("Start createMap");
        // The tool palette factory gets the configuration before any map exists.
        InvekosMapToolPaletteFactory.injectDependencies(appConfiguration);
        // The map is built only after the data directory passes the digest check; otherwise the
        // application is shut down.
        if (areChecksumsOk()) {
            initializeMap();
        } else {
            exitApplicationDueToWrongChecksums();
        }
    }

    /**
     * Returns false both when the digests do not match and when the check itself throws, because
     * digestsOK keeps its initial false value. Any error therefore counts as a failed check.
     */
    private boolean areChecksumsOk() {
        boolean digestsOK = false;
        try {
            digestsOK = checksumtool.checkPIMessageDigests(new File(this.sessionInfoContainer.getPiDataDir()));
            logger.info("Checksummenprüfung beim Initialisieren der FNN-Ansicht: Checksummen OK? " + digestsOK);
        } catch (Exception e) {
            logger.error("Fehler bei Checksummenprüfung beim Initialisieren der FNN-Ansicht", e);
        }
        return digestsOK;
    }

     /**
      * Chooses between the saved map and a freshly built one. It registers the map with the
      * edit-manager selection, then sets the map CRS synchronously. Next, initLayers binds layers,
      * visibility and styles. Only then is the map opened in the UI.
      */
     private void initializeMap() throws InterruptedException {
         IProject activeProject = getActiveProject();
         IMap map;
         if (doesMapExist()) {
             map = openExistingMap(activeProject);
         } else {
             map = openNewMap(activeProject);
         }
         logger.info("Erzeugte Map ist " + map);
         activeMapLayerInEditManagerSelection.setMapOfActiveMapLayer(map);
         // sendSync makes the CRS command finish before initLayers and openMap run.
         activeProject.sendSync(commandFactory.createSetMapCRSCommand(map));
         initLayers(map);
         long startTime = System.currentTimeMillis();
         ApplicationGIS.openMap(map, true);
         logger.debug("Dauer openMap in ms: " + (System.currentTimeMillis() - startTime));
     }

     private IProject getActiveProject() {
         logger.debug("Ermittle aktives Projekt");
         ProjectRegistry projectRegistry = ProjectPlugin.getPlugin().getProjectRegistry();
         logger.debug("Zugriff auf Projektregistry möglich");
         // The project is looked up by the same map path that doesMapExist checks, built from the
         // filesystem id and getAntragsJahr().
         IProject activeProject = projectRegistry.getProject(ivkGisFm.getMapPath(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
         logger.info("Benutze aktives Projekt: " + activeProject.getID());
         return activeProject;
     }

     /**
      * A saved map is reused only if its file exists and is strictly newer than the Themen config
      * file. For example, a map at 2000 ms and a Themen file at 1500 ms means reuse. If the Themen
      * file is changed later, at 2500 ms, the map is rebuilt. If the Themen file is missing,
      * lastModified gives 0, so any existing map counts as newer.
      */
     private boolean doesMapExist() {
         File fMap = new File(ivkGisFm.getMapPath(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
         File fThemen = new File(ivkGisConfig.getThemenPath());
         if (fMap.exists() && fMap.lastModified() > fThemen.lastModified()) {
             return true;
         } else {
             return false;
         }
     }

     /**
      * Returns the last IMap in the project's element list. This relies on doesMapExist having
      * found the map file, so the project is expected to hold at least one map.
      */
     private IMap openExistingMap(IProject activeProject) {
         logger.info("Lade vorhandene Map");
         long startTime = System.currentTimeMillis();
         List<IMap> list = activeProject.getElements(IMap.class);
         logger.debug("Dauer (retrieveMapOfActiveUdigProject) in ms: " + (System.currentTimeMillis() - startTime));
         return list.get(list.size() - 1);
     }

     /**
      * Builds the resource list only from layers that shouldBeInitiallyLoaded accepts. A layer
      * without a resource is logged and skipped, so the map is still created from the rest.
      */
     private IMap openNewMap(IProject activeProject) {
         logger.info("Lade Layer neu");
         List<IGeoResource> dataHandles = new ArrayList<IGeoResource>();
         for (InvekosLayer layer : layerManager.getAntragsjahrLayers()) {
             if (layerManager.shouldBeInitiallyLoaded(layer)) {
                 IGeoResource res = getGeoResourceForLayer(layer);
                 if (res != null) {
                     dataHandles.add(res);
                 } else {
                     logger.error("no resource found for " + layer.getName());
                 }
             }
         }
         // After reversing, the first layer returned by getAntragsjahrLayers is handed to
         // CreateMapCommand last.
         Collections.reverse(dataHandles);

         logger.info("Erzeuge neue Map");
         long startTime = System.currentTimeMillis();
         // The map is named after the filesystem id. Because sendSync runs the command
         // synchronously, getCreatedMap already holds the result on the next line.
         CreateMapCommand command = new CreateMapCommand("Antragsteller_" + sessionInfoContainer.getFilesystemId(), dataHandles, activeProject);
         activeProject.sendSync(command);
         logger.debug("Dauer createMapCommand in ms: " + (System.currentTimeMillis() - startTime));
         return command.getCreatedMap();
     }

     /**
      * Shapefile layers are loaded from the path that layerManager gives. All other layers are
      * looked up by data resource and data name, and either lookup may return null.
      */
     private IGeoResource getGeoResourceForLayer(InvekosLayer layer) {
         if (layer.isShapefileLayer()) {
             return getShapefileGeoResource(layer);
         } else {
             return geoResourceLocator.findGeoResource(layer.getDataResource(), layer.getDataName());
         }
     }

     private IGeoResource getShapefileGeoResource(InvekosLayer layer) {
         long startTime = System.currentTimeMillis();
         String layerShpPath = layerManager.getShapefilePath(layer);
         IGeoResource res = shapefileUtil.loadGeoResourceForShapefile(layerShpPath);
         if (res == null) {
             logger.error("kein Shapefile " + layer.getDataName() + " für " + layer.getName() + " geladen");
         }
         logger.debug("Dauer getGeoResource(" + layer.getId() + ") in ms: " + (System.currentTimeMillis() - startTime));
         return res;
     }

     /**
      * For each year layer, scans the map's internal uDig layers for the first one whose ID
      * matches. A match is stored, bound to the definition, registered with the feature store
      * provider, given its visibility and styled. Definitions without a match are collected and
      * added to the map at the end. If the map has no internal layers at all, self recovery starts
      * instead, and the collected list stays empty.
      */
     private void initLayers(IMap fMap) {
         List<InvekosLayer> layersWithoutUdigLayer = new ArrayList<InvekosLayer>();

         List<Layer> internalLayerList = ((Map) fMap).getLayersInternal();

         if (internalLayerList.size() != 0) {
             logger.info("INTERNAL LAYER LIST SIZE: " + internalLayerList.size());
             logger.info("==> KEINE SELBSTHEILUNG BENÖTIGT... ");

             for (InvekosLayer invekosLayer : layerManager.getAntragsjahrLayers()) {
                 boolean foundUdigLayer = false;

                 // Only the first matching uDig layer is used, because the break at the end of the
                 // match block leaves this loop.
                 for (Layer udigLayer : internalLayerList) {
                     URL udigLayerID = udigLayer.getID();

                     // only a udig layer whose id matches the shapefile or WFS source of the layer is used
                     if (isIdOfMatchingShapefileLayer(udigLayerID, invekosLayer)) {
                     } else if (!isIdOfMatchingWfsLayer(udigLayerID, invekosLayer)) {
                         // Neither the shapefile test nor the WFS test matched, so the next uDig
                         // layer is tried.
                         continue;
                     }

                     foundUdigLayer = true;

                     // The layer is stored only once a match is found, so unmatched definitions
                     // never reach storeLayer here.
                     layerManager.storeLayer(invekosLayer);

                    invekosLayer.setUdigLayer(udigLayer);

                     featureStoreProvider.addResourceFromLayer(invekosLayer.getId(), udigLayer);

                    // If a preferences file exists, its layer-visibility setting decides. STANDARD
                    // copies the definition's visibility. INDIVIDUAL and RESTORE both take the
                    // value from layerVisibility. Any other value leaves the uDig layer unchanged.
                    // Without a preferences file the STANDARD rule applies.
                    if (PreferencesFile.getInstance().preferencesFileExists()) {
                        switch (PreferencesFile.getInstance().getLayerVisibility()) {
                            case "STANDARD":
                                // The uDig layer is written only when the two visibility values
                                // differ.
                                if (!invekosLayer.isVisible().equals(udigLayer.isVisible())) {
                                    udigLayer.setVisible(invekosLayer.isVisible());
                                }
                                break;
                            case "INDIVIDUAL":
                                udigLayer.setVisible(layerVisibility.isVisible(invekosLayer));
                                break;
                            case "RESTORE":
                                udigLayer.setVisible(layerVisibility.isVisible(invekosLayer));
                                break;
                        }

                    } else {
                        if (!invekosLayer.isVisible().equals(udigLayer.isVisible())) {
                            udigLayer.setVisible(invekosLayer.isVisible());
                        }
                    }

                    // Styles are applied after visibility, for every matched layer.
                    layerSLDSetter.activateSLDAndSelectionStyle(invekosLayer);

                     break;
                 }

                 // An unmatched definition is not given up; it is kept for the add-layer pass
                 // below.
                 if (foundUdigLayer) {
                     logger.info("UdigLayer gefunden, alles gut.");
                 } else {
                     layersWithoutUdigLayer.add(invekosLayer);

                 }
             }
        } else {
            logger.info("INTERNAL LAYER LIST SIZE: " + internalLayerList.size());
            logger.info("==> STARTE SELBSTHEILUNG... ");

            selfRecoveryManager.startSelfRecovery();
        }

         // Only unmatched layers that are shown in the tree and visible according to
         // layerVisibility are added. Each one is added through its own command, run synchronously
         // without undo. A failure is logged per layer, so the remaining layers are still added.
         for (InvekosLayer ivkLayer : layersWithoutUdigLayer) {
             if (ivkLayer.getShowInTree() && layerVisibility.isVisible(ivkLayer)) {
                 logger.info("Kein UdigLayer für sichtbaren InvekosLayer " + ivkLayer.getName() + " (" + ivkLayer.getId() + ") gefunden! --> erzeuge AddLayerToMapCommand...");
                 try {
                     MapCommand command = EditCommandFactory.getInstance().createAddLayerToMapCommand(ivkLayer);
                     command.setMap(fMap);
                     fMap.executeSyncWithoutUndo(command);
                 } catch (Exception e) {
                     logger.error("FEHLER BEIM ADDLAYERTOMAPCOMMAND FÜR LAYER '" + ivkLayer.getName() + "'!!!", e);
                 }
             }
         }
     }

     /**
      * Matches when the URL path ends with a slash followed by the shapefile name. For example, a
      * path ending in "/data/abc.shp" matches "abc.shp", while the leading slash keeps
      * "/data/xabc.shp" from matching.
      */
     private boolean isIdOfMatchingShapefileLayer(URL udigLayerID, InvekosLayer invekosLayer) {
         return udigLayerID.getPath().endsWith("/" + LayerManager.getInstance().getShapefileName(invekosLayer));
     }

     /**
      * The whole URL must end with '#', an optional run of letters with an optional colon, and
      * then the data name. For example, a URL ending in "#ns:Feld" or "#Feld" matches the data
      * name "Feld".
      */
     private boolean isIdOfMatchingWfsLayer(URL udigLayerID, InvekosLayer invekosLayer) {
        return udigLayerID.toString().matches(".*#[a-zA-Z]*:?" + invekosLayer.getDataName());
    }

    /**
     * Shows an error dialog, logs the reason and schedules the workbench close on the display
     * thread. It then throws an Error, which stops initialize. Because it is an Error and not an
     * Exception, the catch (Exception) blocks in this class do not catch it.
     */
    private void exitApplicationDueToWrongChecksums() {
        String s = "Die Antragsstellerdaten wurden ausserhalb der Anwendung verändert oder gelöscht. Die Anwendung wird beendet! Bitte wenden Sie sich an den Support.";
        mbox.showErrorDialog(s, "Fehler!");
        String errorMessage = "Anwendung wurde wegen fehlerhafter Checksummen geschlossen!";

        logger.error(errorMessage);

        PlatformGIS.asyncInDisplayThread(new Runnable() {

                 @Override
                 public void run() {
                     PlatformUI.getWorkbench().close();
                 }
             }, true);

         throw new Error(errorMessage);
     }

     /**
      * Adds the listener to the edit manager of the active map, so it must run after the map has
      * been opened.
      */
     private void registerTransactionSyncer(IEditManagerListener listener) {
         ApplicationGIS.getActiveMap().getEditManager().addListener(listener);
     }

     /**
      * Uses the same registration path as the transaction syncer; both listeners end up on the
      * same edit manager.
      */
     private void registerCheckSumListener(IEditManagerListener listener) {
         ApplicationGIS.getActiveMap().getEditManager().addListener(listener);
     }

     /**
      * Recomputes the snap-layer spatial indices for the current viewport bounds whenever a
      * viewport event carries a ReferencedEnvelope as its new value. Events with any other kind of
      * new value are ignored.
      */
     private void registerSpatialIndexOnZoomChangeCalculator() {

         IViewportModelListener listener = new IViewportModelListener() {
             public void changed(ViewportModelEvent event) {
                 if (event.getNewValue() instanceof ReferencedEnvelope) {
                     spatialIndexCalculator.calculateIndicesForSnapLayersForCurrentViewportBounds();
                 }
             }
         };

         ApplicationGIS.getActiveMap().getViewportModel().addViewportModelListener(listener);

     }

     /**
      * Gives EditUtils the layer manager and sets the snapping radius limit of the uDig edit tools
      * from getMaxFangRadius().
      */
     private void setupIvkUdigPlugins() {
        EditUtils.injectDependencies(layerManager);
        PreferenceUtil.instance().setMaxSnappingRadius(appConfiguration.getMaxFangRadius());
    }

}
