/*
 * Keeps one delete builder per layer. When asked for a delete command, it passes the feature and
 * layer to that layer's builder, or else to one shared DeleteFeatureInSource.
 */
package de.evvomex.udig.feature;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Creates delete commands for features. Each layer may have its own builder registered; a layer
 * without one gets the plain delete from its feature store.
 */
@Singleton
public class DeleteFeatureCommandFactory {

	/**
	 * Keyed by the layer object through its equals and hashCode. No method here removes an entry,
	 * so a registration lasts as long as the factory does.
	 */
	private final Map<ILayer, DeleteFeatureCommandBuilder> subcommandBuilders = new HashMap<>();
	private final DeleteFeatureCommandBuilder defaultBuilder = new DeleteFeatureInSource();

	/**
	 * The builder replaces any builder registered for the layer before.
	 */
	public void registerSubcommandBuilder(DeleteFeatureCommandBuilder builder, ILayer layer) {
		subcommandBuilders.put(layer, builder);
	}

	public UndoableMapCommand createDeleteFeatureCommand(SimpleFeature featureToDelete, ILayer layerOfDeleteFeature) {
		return subcommandBuilders.getOrDefault(layerOfDeleteFeature, defaultBuilder).createCommand(featureToDelete,
				layerOfDeleteFeature);
	}
}
