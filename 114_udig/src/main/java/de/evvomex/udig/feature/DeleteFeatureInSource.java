/*
 * Builds uDig's DeleteFeatureCommand for the given feature and layer; DeleteFeatureCommandFactory
 * uses this builder for layers without one of their own.
 */
package de.evvomex.udig.feature;

import org.locationtech.udig.core.StaticBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.commands.edit.DeleteFeatureCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Deletes the feature from the feature store of its layer (undo adds it again).
 */
public class DeleteFeatureInSource implements DeleteFeatureCommandBuilder {

	@Override
	public UndoableMapCommand createCommand(SimpleFeature featureToDelete, ILayer layerOfDeleteFeature) {
		// The command takes providers rather than objects, so the fixed feature and layer are each
		// wrapped in a StaticBlockingProvider that returns them.
		return new DeleteFeatureCommand(new StaticBlockingProvider<SimpleFeature>(featureToDelete),
				new StaticBlockingProvider<ILayer>(layerOfDeleteFeature));
	}
}
