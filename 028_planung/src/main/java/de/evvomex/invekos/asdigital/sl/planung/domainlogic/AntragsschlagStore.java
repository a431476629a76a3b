/*
 * Adds and removes an antragsschlag's wrapped SimpleFeature in the map's data store. Each method
 * builds a uDig MapCommand and hands it to the ActiveMapCommandExecutor to run synchronously
 * without an undo entry. Deletion targets the udig layer of the schlag layer obtained from
 * LayerManager. Adding uses the command from EditCommandFactory. Both methods cast
 * getWrappedFeature to SimpleFeature, so a schlag wrapping another feature type fails with
 * ClassCastException.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import java.io.IOException;

import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class AntragsschlagStore {
	
	private final EditCommandFactory editCommandFactory;
	private final ActiveMapCommandExecutor mapCommandExecutor;
	private final DeleteFeatureCommandFactory deleteFeatureCommandFactory;
	private final LayerManager layerManager;
	


	@Inject
	public AntragsschlagStore(EditCommandFactory editCommandFactory, ActiveMapCommandExecutor mapCommandExecutor,
			DeleteFeatureCommandFactory deleteFeatureCommandFactory, LayerManager layerManager) {
		this.editCommandFactory = editCommandFactory;
		this.mapCommandExecutor = mapCommandExecutor;
		this.deleteFeatureCommandFactory = deleteFeatureCommandFactory;
		this.layerManager = layerManager;
	}

	public void deleteFromStore(ISchlag schlag) {
		MapCommand deleteSchlagCommand = deleteFeatureCommandFactory.createDeleteFeatureCommand(
         		(SimpleFeature) schlag.getWrappedFeature(), 
         		layerManager.getSchlagLayer().getUdigLayer());

        // Executed synchronously and without undo, so the removal is not offered for undo on the
        // map.
        mapCommandExecutor.executeSyncWithoutUndo(deleteSchlagCommand);
	}

	/**
	 * The IOException comes from building the add command, before anything is executed.
	 */
	public void addToStore(ISchlag schlag) throws IOException {
		MapCommand addAntragsschlagToStoreCommand = editCommandFactory.createAddAntragsschlagToStoreCommand(
				(SimpleFeature)schlag.getWrappedFeature());
        mapCommandExecutor.executeSyncWithoutUndo(addAntragsschlagToStoreCommand);
	}
}
