/*
 * Selects domain objects on a map layer by collecting their feature IDs into an ID filter and
 * running a selection command for that layer through the command executor. The layer and the
 * selection command factory are per-instance assisted parameters, while the filter creator and the
 * executor are injected. Both select overloads end in the same filter-command-execute sequence.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.filter.Filter;

public class DomainObjectSelector {
	private final ILayer layer;
	private final FeatureFilterCreator filterCreator;
	private final SelectionCommandFactory selectionCommandFactory;
	private final ActiveMapCommandExecutor commandExecutor;

	@Inject
	public DomainObjectSelector(@Assisted Layer correspondigLayer, FeatureFilterCreator filterCreator,
			@Assisted SelectionCommandFactory selectionCommandFactory, ActiveMapCommandExecutor commandExecutor) {
		this.layer = correspondigLayer;
		this.filterCreator = filterCreator;
		this.selectionCommandFactory = selectionCommandFactory;
		this.commandExecutor = commandExecutor;
	}

	public void select(Collection<? extends IFeatureBasedDomainObject> domainObjectsToSelectInLayer) {
		// A set is used so domain objects sharing a feature ID contribute it once; the collection
		// size only presizes it.
		Set<String> featureIdsOfDomainObjectsToSelect = new HashSet<>(domainObjectsToSelectInLayer.size());
		domainObjectsToSelectInLayer.forEach(domainObject -> featureIdsOfDomainObjectsToSelect.add(domainObject.getFeatureId()));
		Filter idFilter = this.filterCreator.createIdFilter(featureIdsOfDomainObjectsToSelect);
		MapCommand selectCommand = this.selectionCommandFactory.createSelectCommand(layer, idFilter);
		commandExecutor.executeSyncWithoutUndo(selectCommand);
	}

	/**
	 * Wraps the single object in a one-element list and delegates, so selecting one object builds
	 * the same kind of filter and command as selecting many.
	 */
	public <T extends IFeatureBasedDomainObject> void select(T domainObject) {
		this.select(Collections.singletonList(domainObject));
	}
}
