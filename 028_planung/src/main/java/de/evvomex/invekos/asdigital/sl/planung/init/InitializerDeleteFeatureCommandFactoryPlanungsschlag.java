/*
 * Hooks the Planschlag layer into two delete-command factories, so that deleting its features also
 * runs Planung-specific subcommands. The default-instance factory receives the builder for plain
 * Planungs feature deletes. The factory qualified with Planungsebene receives the builder that
 * deletes Planungsschläge during a merge. Both registrations use the same layer from the layer
 * provider, which therefore must already be able to supply the Planschlag layer when initialize
 * runs.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.commands.DeletePlanungsFeatureCommandBuilder;
import de.evvomex.invekos.asdigital.sl.planung.commands.DeletePlanungsschlaegeInMergeCommandBuilder;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.udig.feature.DefaultInstanceDeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

public class InitializerDeleteFeatureCommandFactoryPlanungsschlag implements
		Initializer {

	/**
	 * Injected with the DefaultInstanceDeleteFeatureCommandFactory qualifier; the field below has
	 * the same type but the Planungsebene qualifier, so the two may be bound to different
	 * instances.
	 */
	private final DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory;

	private final DeletePlanungsFeatureCommandBuilder planungDeleteFeatureSubcommandBuilder;

	private final DeleteFeatureCommandFactory schlagMergePlanungsebeneDeleteFeatureCommandFactory;

	private final DeletePlanungsschlaegeInMergeCommandBuilder deletePlanungsschlaegeMergeCommandBuilder;

	private final LayerProviderPlanung layerProvider;

	@Inject
	public InitializerDeleteFeatureCommandFactoryPlanungsschlag(
			@DefaultInstanceDeleteFeatureCommandFactory DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory,
			DeletePlanungsFeatureCommandBuilder planungDeleteFeatureSubcommandBuilder,
			@Planungsebene DeleteFeatureCommandFactory schlagMergePlanungsebeneDeleteFeatureCommandFactory,
			DeletePlanungsschlaegeInMergeCommandBuilder deletePlanungsschlaegeMergeCommandBuilder,
			LayerProviderPlanung layerProvider) {
		super();
		this.defaultDeleteFeatureCommandFactory = defaultDeleteFeatureCommandFactory;
		this.planungDeleteFeatureSubcommandBuilder = planungDeleteFeatureSubcommandBuilder;
		this.schlagMergePlanungsebeneDeleteFeatureCommandFactory = schlagMergePlanungsebeneDeleteFeatureCommandFactory;
		this.deletePlanungsschlaegeMergeCommandBuilder = deletePlanungsschlaegeMergeCommandBuilder;
		this.layerProvider = layerProvider;
	}

	@Override
	public void initialize() throws Exception {

		// Registers the subcommand builder against the Planschlag layer, so the default factory
		// adds it only for deletes on that layer.
		defaultDeleteFeatureCommandFactory
				.registerSubcommandBuilder(
						planungDeleteFeatureSubcommandBuilder,
						layerProvider.getPlanschlagLayer());
		
		// A second registration on the same layer, this time for the merge-specific factory with
		// its own builder.
		schlagMergePlanungsebeneDeleteFeatureCommandFactory
				.registerSubcommandBuilder(
						deletePlanungsschlaegeMergeCommandBuilder,
						layerProvider.getPlanschlagLayer());

	}

}
