/*
 * Guice assisted-inject factory for SetEditBlackboardFeaturesForToolCommand; the firstId and
 * secondId qualifiers tell the two String parameters apart.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.assistedinject.Assisted;

import org.locationtech.udig.tools.edit.EditToolHandler;

public interface CommandCreator {

	public SetEditBlackboardFeaturesForToolCommand createSetEditBlackboardCommand(@Assisted("firstId") String streifenSchlagFeatureId,
			@Assisted("secondId") String schlagFeatureId, @Assisted EditToolHandler handler);
}
