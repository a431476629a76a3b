/*
 * Implementations turn one feature and its layer into an undoable map command;
 * DeleteFeatureCommandFactory picks one per layer, with DeleteFeatureInSource as the fallback.
 */
package de.evvomex.udig.feature;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Builds the undoable command that deletes one feature of a layer.
 */
public interface DeleteFeatureCommandBuilder {

	UndoableMapCommand createCommand(SimpleFeature featureToDelete, ILayer layerOfDeleteFeature);
}
