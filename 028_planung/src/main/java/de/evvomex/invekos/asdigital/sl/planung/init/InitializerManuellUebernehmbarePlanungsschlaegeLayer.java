/*
 * Makes sure the layer of manually takeable Planungsschläge is on the map, then registers that
 * layer's uDig layer as a resource under the layer's ID. If the layer is not yet on the map, it is
 * added as initially invisible through an edit command.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

public class InitializerManuellUebernehmbarePlanungsschlaegeLayer implements Initializer {

	private final ActiveMapCommandExecutor commandExecutor;
	
	private final EditCommandFactory editCommandFactory;

	private final LayerProviderPlanung layerProviderPlanung;

	private final FeatureStoreProvider featureStoreProvider;
	
	@Inject
	public InitializerManuellUebernehmbarePlanungsschlaegeLayer(
			ActiveMapCommandExecutor commandExecutor,
			EditCommandFactory editCommandFactory,
			LayerProviderPlanung layerProviderPlanung,
			FeatureStoreProvider featureStoreProvider) {
		
		super();
		this.commandExecutor = commandExecutor;
		this.editCommandFactory = editCommandFactory;
		this.layerProviderPlanung = layerProviderPlanung;
		this.featureStoreProvider = featureStoreProvider;
	}

	@Override
	public void initialize() throws Exception {
		
		// add the manuell uebernehmbare Planschlaege layer to the map if it is not there yet
		
		final InvekosLayer planungsschlagLayer = layerProviderPlanung.getManuellUebernehmbarePlanungsschlaegeInvekosLayer();
	
		// A null uDig layer means the layer is not yet on the map. The add command runs
		// synchronously and without undo, so it cannot be undone by the user, and it has finished
		// before the line below reads the uDig layer again.
		if(planungsschlagLayer.getUdigLayer() == null) {
			commandExecutor.executeSyncWithoutUndo(editCommandFactory.createAddInitiallyUnvisibleLayerToMapCommand(planungsschlagLayer));
		}
		
		// Reads the uDig layer only after the possible add, so the resource is registered with the
		// layer now on the map.
		featureStoreProvider.addResourceFromLayer(planungsschlagLayer.getId(), planungsschlagLayer.getUdigLayer());

	}

}
