/*
 * At initialization, registers the DeleteFeatureInSource subcommand builder with the default
 * delete-feature factory for the uDig layers behind the Schlag layer and the Korrektur layer that
 * LayerManager returns.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.udig.feature.DefaultInstanceDeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureInSource;

public class InitializerDeleteFeatureCommandFactory implements Initializer {

	private final DeleteFeatureCommandFactory deleteFeatureCommandFactory;
	private final DeleteFeatureInSource deleteFeatureInSource;
	private final LayerManager layerManager;

	@Inject
	public InitializerDeleteFeatureCommandFactory(@DefaultInstanceDeleteFeatureCommandFactory DeleteFeatureCommandFactory deleteFeatureCommandFactory, DeleteFeatureInSource deleteFeatureInSource, LayerManager layerManager) {
		this.deleteFeatureCommandFactory = deleteFeatureCommandFactory;
		this.deleteFeatureInSource = deleteFeatureInSource;
		this.layerManager = layerManager;
	}

	@Override
	public void initialize() throws Exception{
		// The same builder instance is registered for both layers.
		deleteFeatureCommandFactory.registerSubcommandBuilder(deleteFeatureInSource, layerManager.getSchlagLayer().getUdigLayer());
		deleteFeatureCommandFactory.registerSubcommandBuilder(deleteFeatureInSource, layerManager.getKorrekturLayer().getUdigLayer());
	}

}
