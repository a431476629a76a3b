/*
 * Builds the undoable delete command used when Planungsschläge are deleted during a Schlag merge,
 * choosing one of three commands from the Planungsschlag's origin and its assigned Antragsschlag.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.udig.feature.DeleteFeatureCommandBuilder;
import de.evvomex.udig.feature.DeleteFeatureInSource;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * there are three possible outcomes, depending on the {@link Planungsschlag} to delete:<br>
 * 
 * Schlag from a lower Ebene<br>
 * --> {@link DeleteAntragsschlagInPlanungsebeneCommand}<br>
 * no Antragsschlag assigned<br>
 * --> standard {@link DeleteFeatureInSource}<br>
 * otherwise<br>
 * --> standard {@link DeleteFeatureInSource} and a {@link DeleteAntragsschlagInPlanungsebeneCommand}<br>
 * 
 * is executed.
 */
public class DeletePlanungsschlaegeInMergeCommandBuilder extends AbstractDeletePlanungsFeatureCommandBuilder implements
		DeleteFeatureCommandBuilder {

	/**
	 * Supplies the Planschlag layer, which each Planungsebene delete command built here is told to
	 * refresh.
	 */
	private final LayerProviderPlanung layerProvider;

	@Inject
	public DeletePlanungsschlaegeInMergeCommandBuilder(DeleteFeatureInSource deleteFeatureInSource,
			PlanungsebeneCommandCreator planungsebeneCommandCreator, LayerProviderPlanung layerProvider) {
		super(deleteFeatureInSource, planungsebeneCommandCreator);
		this.layerProvider = layerProvider;
	}

	@Override
	public UndoableMapCommand createCommand(SimpleFeature featureToDelete, ILayer layerOfDeleteFeature) {
		Planungsschlag planungsschlag = createPlanungsschlagFromFeature(featureToDelete);
		UndoableMapCommand deleteCommand;
		// This check comes first, so a Schlag from a lower Ebene never gets a source delete, even
		// if it has an Antragsschlag.
		if (planungsschlag.isAusNiedererEbene()) {
			deleteCommand = planungsebeneCommandCreator.createDeleteAntragsschlagInPlanungsebeneCommand(
					planungsschlag, layerProvider.getPlanschlagLayer());
		} else if (planungsschlag.getAntragsschlag() == null) {
			deleteCommand = deleteFeatureInSource.createCommand(featureToDelete,
					layerOfDeleteFeature);
		} else {
			// Example: a Planungsschlag with an assigned Antragsschlag yields a composite of two
			// commands, first deleting the feature in its own layer, then removing the
			// Antragsschlag from the Planungsebene and refreshing the Planschlag layer.
			UndoableComposite composite = new UndoableComposite();
			composite.add(deleteFeatureInSource.createCommand(featureToDelete,
					layerOfDeleteFeature));
			// The command receives the Planungsschlag itself and only looks up its Antragsschlag's
			// ID in the Planungsebene when run, doing nothing if that ID is no longer there.
			composite.add(planungsebeneCommandCreator.createDeleteAntragsschlagInPlanungsebeneCommand(
					planungsschlag, layerProvider.getPlanschlagLayer()));
			deleteCommand = composite;
		}

		return deleteCommand;
	}
}
