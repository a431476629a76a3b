/*
 * Builds the undoable delete command for a Planungsschlag feature, choosing by its origin: a
 * Schlag from a lower Ebene is removed from the Planungsebene by its own command, and any other
 * Schlag is deleted from the feature source.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.udig.feature.DeleteFeatureCommandBuilder;
import de.evvomex.udig.feature.DeleteFeatureInSource;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class DeletePlanungsFeatureCommandBuilder extends AbstractDeletePlanungsFeatureCommandBuilder implements
		DeleteFeatureCommandBuilder {

	private final LayerProviderPlanung layerProvider;

	@Inject
	public DeletePlanungsFeatureCommandBuilder(DeleteFeatureInSource deleteFeatureInSource,
			PlanungsebeneCommandCreator planungsebeneCommandCreator, LayerProviderPlanung layerProvider) {
		super(deleteFeatureInSource, planungsebeneCommandCreator);
		this.layerProvider = layerProvider;
	}

	@Override
	public UndoableMapCommand createCommand(SimpleFeature featureToDelete, ILayer layerOfDeleteFeature) {
		Planungsschlag planungsschlag = createPlanungsschlagFromFeature(featureToDelete);
		UndoableMapCommand deleteCommand;
		// A Schlag from a lower Ebene gets the Planungsebene command, which is given the
		// Planschlag layer to refresh rather than the layer the feature was deleted from.
		if (planungsschlag.isAusNiedererEbene()) {
			deleteCommand = planungsebeneCommandCreator.createDeleteAntragsschlagInPlanungsebeneCommand(
					planungsschlag, layerProvider.getPlanschlagLayer());
		} else {
			// Other Planungsschläge are deleted in their own layer whether or not an Antragsschlag
			// is assigned, and unlike the merge builder no second command is added for that
			// Antragsschlag.
			deleteCommand = deleteFeatureInSource.createCommand(featureToDelete,
					layerOfDeleteFeature);
		}
		return deleteCommand;
	}
}
