/*
 * Singleton entry point for creating Streifen commands, delegating to a StreifenCommandCreator.
 * For the write command it looks up the feature store of the active map layer and the
 * SchlagFromFeatureFactory registered for the active Schlag layer. It also passes the current
 * StreifenSaveEventHandler into every Streifen command it creates; that handler can be replaced at
 * runtime.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.LayerToSchlagFactoryMap;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFromFeatureFactory;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.io.IOException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.support.EditBlackboard;

@Singleton
public class StreifenCommandFactory {

    /**
     * Static field filled by Guice static injection and returned by getInstance; it stays null
     * until that injection has happened.
     */
    @Inject
    private static StreifenCommandFactory instance;

    private final StreifenCommandCreator streifenCommandCreator;
    private final ActiveMapLayer activeMapLayer;
    private final LayerToSchlagFactoryMap layerToSchlagFactoryMap;
    private final LayerManager layerManager;

    private StreifenSaveEventHandler streifenSaveEventHandler;

    @Inject
    public StreifenCommandFactory(StreifenCommandCreator editCommandCreator,
            ActiveMapLayer activeMapLayer,
            LayerToSchlagFactoryMap layerToSchlagFactoryMap,
            LayerManager layerManager) {
        this.streifenCommandCreator = editCommandCreator;
        this.activeMapLayer = activeMapLayer;
        this.layerToSchlagFactoryMap = layerToSchlagFactoryMap;
        this.layerManager = layerManager;
        // Anonymous implementation that relies on the interface's empty default methods, so
        // commands always receive a non-null, do-nothing handler until the setter replaces it.
        this.streifenSaveEventHandler = new StreifenSaveEventHandler() {
        };
    }

    // TODO: String featureId auf evtl. Collection<SimpleFeature> umstellen: mehrere Schlaege bzgl. Streifenerzeugung aktivieren?
    public WriteStreifenCommand createWriteStreifenCommand(Geometry changedSchlagGeometry,
            Polygon streifenGeometry,
            int ktaCode,
            String featureId) throws IOException {

        // NullProgressMonitor means the resource lookup reports no progress; an IOException from
        // it propagates to the caller. ktaCode is autoboxed to Integer for the creator.
        SimpleFeatureStore featureStore = activeMapLayer.getResource(SimpleFeatureStore.class, new NullProgressMonitor());
        return this.streifenCommandCreator.createWriteStreifenCommand(featureStore, changedSchlagGeometry, streifenGeometry, ktaCode, featureId, activeMapLayer, retrieveSchlagFromFeatureFactory());
    }

    private SchlagFromFeatureFactory<?> retrieveSchlagFromFeatureFactory() {
        // Resolves the uDig Schlag layer to its InvekosLayer, then uses that layer's ID as the key
        // for the Schlag factory map.
        InvekosLayer currentSchlagLayer = this.layerManager.getInvekosLayerByUdigLayer(activeMapLayer.getActiveSchlagLayer());
        return layerToSchlagFactoryMap.getSchlagFactoryForLayer(currentSchlagLayer.getId());
    }

    public StreifenPolygonCommand createStreifenPolygonCommand(Geometry drawnPolygon, EditBlackboard editBlackboard) {
        return streifenCommandCreator.createStreifenPolygonCommand(drawnPolygon, editBlackboard, streifenSaveEventHandler);
    }

    public static StreifenCommandFactory getInstance() {
        return instance;
    }

    /**
     * Commands receive the handler when they are created, so a replacement affects only commands
     * created afterwards.
     */
    public void setStreifenSaveEventHandler(StreifenSaveEventHandler streifenSaveEventHandler) {
        this.streifenSaveEventHandler = streifenSaveEventHandler;
    }

    /**
     * Returned as UndoableMapCommand, so callers see only the generic command interface.
     */
    public UndoableMapCommand createStreifenUmGanzenSchlagCommand(EditBlackboard editBlackboard) {
        return streifenCommandCreator.createStreifenUmGanzenSchlagCommand(editBlackboard, streifenSaveEventHandler);
    }
}
