/*
 * Selects a single feature in a uDig layer by id: an id filter is built, wrapped in a select
 * command for the layer and executed on the active map.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.opengis.filter.Filter;

public class FeaturesInLayerSelector {
	private final ILayer layer;
	private final FeatureFilterCreator filterCreator;
	private final SelectionCommandFactory selectionCommandFactory;
	private final ActiveMapCommandExecutor commandExecutor;

	@Inject
	public FeaturesInLayerSelector(@Assisted ILayer layer, FeatureFilterCreator filterCreator,
			@Assisted SelectionCommandFactory selectionCommandFactory, ActiveMapCommandExecutor commandExecutor) {
		this.layer = layer;
		this.filterCreator = filterCreator;
		this.selectionCommandFactory = selectionCommandFactory;
		this.commandExecutor = commandExecutor;
	}

	public void select(String featureId) {
		Filter idFilter = filterCreator.createIdFilter(featureId);
		MapCommand selectCommand = selectionCommandFactory.createSelectCommand(layer, idFilter);
		// Runs synchronously and without an undo entry, so the selection is in place when select
		// returns.
		commandExecutor.executeSyncWithoutUndo(selectCommand);
	}
}
