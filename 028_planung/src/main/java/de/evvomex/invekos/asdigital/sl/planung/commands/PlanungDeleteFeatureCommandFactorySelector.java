/*
 * Chooses which delete-command factory a Schlag merge uses, by comparing the given InvekosLayer ID
 * with the ID of the Planschlag InvekosLayer: a match gives the factory bound to the
 * Planungsebene, and anything else gives the default factory.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.gisap.commands.edit.DeleteFeatureCommandFactorySelectorForSchlagMerge;
import de.evvomex.udig.feature.DefaultInstanceDeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import org.apache.log4j.Logger;

public class PlanungDeleteFeatureCommandFactorySelector implements DeleteFeatureCommandFactorySelectorForSchlagMerge {

	private static final Logger logger = Logger.getLogger(PlanungDeleteFeatureCommandFactorySelector.class);

	/**
	 * Factory bound under the Planungsebene annotation, returned only for the Planschlag layer.
	 */
	private final DeleteFeatureCommandFactory deleteFeatureCommandFactoryForSchlagMergeInPlanung;
	private final DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory;
	private final LayerProviderPlanung layerProvider;

	@Inject
	public PlanungDeleteFeatureCommandFactorySelector(
			@Planungsebene DeleteFeatureCommandFactory deleteFeatureCommandFactoryForSchlagMergeInPlanung,
			@DefaultInstanceDeleteFeatureCommandFactory DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory,
			LayerProviderPlanung layerProvider) {
		this.deleteFeatureCommandFactoryForSchlagMergeInPlanung = deleteFeatureCommandFactoryForSchlagMergeInPlanung;
		this.defaultDeleteFeatureCommandFactory = defaultDeleteFeatureCommandFactory;
		this.layerProvider = layerProvider;
	}

	@Override
	public DeleteFeatureCommandFactory select(String schlagInvekosLayerID) {
		// The Planschlag layer's ID is on the left, so a null argument simply yields the default
		// factory, while the Planschlag InvekosLayer itself must not be null here.
		if (layerProvider.getPlanschlagInvekosLayer().getId().equals(schlagInvekosLayerID)) {
			logger.debug("Planungsebene ist aktiv --> benutze die DeleteFeatureCommandFactory für die Planungsebene");
			return deleteFeatureCommandFactoryForSchlagMergeInPlanung;
		} else {
			logger.debug("Planungsebene inaktiv --> benutze die Default-DeleteFeatureCommandFactory");
			return defaultDeleteFeatureCommandFactory;
		}
	}
}
