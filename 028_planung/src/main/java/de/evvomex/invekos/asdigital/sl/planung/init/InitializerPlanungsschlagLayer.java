/*
 * Puts the planning Schlag layer on the active map and connects it to other parts of the
 * application. initialize adds the layer, initially hidden, through an edit command that is not
 * undoable. It then registers the layer's uDig layer as a feature store resource under the layer's
 * ID. Finally it makes that uDig layer the second layer of the Schlag Ebenen switcher.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

public class InitializerPlanungsschlagLayer implements Initializer {

	private final ActiveMapCommandExecutor commandExecutor;
	private final EditCommandFactory editCommandFactory;
	private final LayerProviderPlanung layerProviderPlanung;
	private final SchlagEbenenSwitcher schlagEbenenSwitcher;
	private final FeatureStoreProvider featureStoreProvider;

	@Inject
	public InitializerPlanungsschlagLayer(ActiveMapCommandExecutor commandExecutor,
			EditCommandFactory editCommandFactory,
			LayerProviderPlanung layerProviderPlanung,
			SchlagEbenenSwitcher schlagEbenenSwitcher,
			FeatureStoreProvider featureStoreProvider) {
		super();
		this.commandExecutor = commandExecutor;
		this.editCommandFactory = editCommandFactory;
		this.layerProviderPlanung = layerProviderPlanung;
		this.schlagEbenenSwitcher = schlagEbenenSwitcher;
		this.featureStoreProvider = featureStoreProvider;
	}

	@Override
	public void initialize() throws Exception {
		InvekosLayer planungsschlagLayer = layerProviderPlanung.getPlanschlagInvekosLayer();
		// The add command goes through the executor's executeSyncWithoutUndo, so adding the layer
		// is not recorded as an undo step and the layer starts out not visible.
		commandExecutor.executeSyncWithoutUndo(editCommandFactory.createAddInitiallyUnvisibleLayerToMapCommand(
				planungsschlagLayer));
		// The resource is keyed by the InvekosLayer ID, so later lookups in the feature store
		// provider must use that same ID.
		featureStoreProvider.addResourceFromLayer(planungsschlagLayer.getId(), planungsschlagLayer.getUdigLayer());
        // The switcher receives the uDig layer, not the InvekosLayer wrapper.
        schlagEbenenSwitcher.setLayer2(planungsschlagLayer.getUdigLayer());
	}
}
