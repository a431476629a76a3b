/*
 * A singleton command factory for Antragsebene codelist editing. It builds layer-removal,
 * point-reference and Kulturart commands. The correction layer comes from LayerManager, and
 * Kulturart commands are delegated to the assisted-inject EditCommandCreatorSL. A static field
 * filled by static injection gives code outside Guice the same singleton.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.CodelisteEditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;

@Singleton
public class EditCommandFactorySL implements CodelisteEditCommandFactory {

    /**
     * Assigned through requestStaticInjection in CommandsGuiceModuleSL. Until that injector has
     * been created, this field is null.
     */
    @Inject
    private static EditCommandFactorySL instance;

    private final LayerManager layerManager;
    private final EditCommandCreatorSL editCommandCreator;

    @Inject
    public EditCommandFactorySL(LayerManager layerManager, EditCommandCreatorSL editCommandCreator) {
        this.layerManager = layerManager;
        this.editCommandCreator = editCommandCreator;
    }

    @Override
    public MapCommand createRemoveLayerFromMapCommand(Layer layer) {
        MapCommand removeLayerFromMapCommand = new RemoveLayerFromMapCommand(layer);
        // The command is bound to the map that is active when the command is created, not when it
        // runs.
        removeLayerFromMapCommand.setMap(ApplicationGIS.getActiveMap());
        return removeLayerFromMapCommand;
    }

    @Override
    public CreatePunktreferenzGeomCommand createPunktreferenzGeomCommand(Coordinate center) {
        // The correction layer is looked up at creation time, and its uDig layer becomes the
        // target of the new feature.
        return new CreatePunktreferenzGeomCommand(center, layerManager.getKorrekturLayer().getUdigLayer());
    }

    @Override
    public UndoableMapCommand createSetSchlagCodeACommand(ISchlag schlag, CodeA newCodeA) {
        // The cast means only SchlagSL instances work here. Any other ISchlag type causes a
        // ClassCastException.
        return editCommandCreator.createSetKulturartInAntragsschlagCommand((SchlagSL) schlag, newCodeA);
    }

    public static EditCommandFactorySL getInstance() {
        return instance;
    }
}
