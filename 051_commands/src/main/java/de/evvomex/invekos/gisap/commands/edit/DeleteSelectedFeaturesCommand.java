/*
 * Deletes from a layer the features matched by the layer's current filter, after asking the user
 * once for confirmation. Run first resolves the matched features into an OR of ID filters, each ID
 * taken from the domain object the finder returns for the feature. If the user agrees, it builds
 * one delete command per feature that is not vetoed, runs them as a single undoable composite and
 * sets the layer filter to EXCLUDE. The ID filter and the user's answer are cached in fields, so a
 * repeated run reuses them without asking again. Rollback undoes the composite if one was created.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class DeleteSelectedFeaturesCommand extends AbstractCommand implements UndoableMapCommand {

	private final Layer deleteLayer;
	private final DeleteFeatureCommandFactory deleteFeatureCommandFactory;
	/**
	 * Created anew in each deletion; null until the first confirmed deletion, which is what
	 * rollback checks.
	 */
	private UndoableComposite undoableDeleteFeatureCommands;
	private final MessageBoxCreator messageBoxCreator;
	private final String featureName;
	/**
	 * Together with the next field, caches the dialog result, so only the first run shows the
	 * dialog.
	 */
	private boolean wasUserAsked;
	private boolean userAnswerOfDeletionConfirmation;
	private final FNNDomainObjectFinder<?> domainObjectFinder;
	private Filter filterFeaturesToDelete;
	private final FeatureFilterCreator filterCreator;
	private SimpleFeatureStore featureStore;
	private final FeatureDeleteVeto featureDeleteVeto;
	
	/**
	 * @param deleteLayer the layer to delete from
	 * @param deleteFeatureCommandFactory a factory to create a command for deleting the selected features
	 * @param messageBoxCreator user dialogs
	 * @param featureName a human readable Name used for user dialogs
	 * @param domainObjectFinder finds the domain object according to a feature id
	 * @param filterCreator creates the id and or filters for the features to delete
	 * @param featureDeleteVeto vetoes to delete a feature
	 */
	@Inject
	public DeleteSelectedFeaturesCommand(@Assisted Layer deleteLayer, DeleteFeatureCommandFactory deleteFeatureCommandFactory,
			MessageBoxCreator messageBoxCreator,@Assisted String featureName,@Assisted FNNDomainObjectFinder<?> domainObjectFinder, 
			FeatureFilterCreator filterCreator,@Assisted FeatureDeleteVeto featureDeleteVeto) {
		this.deleteLayer = deleteLayer;
		this.deleteFeatureCommandFactory = deleteFeatureCommandFactory;
		this.messageBoxCreator = messageBoxCreator;
		this.featureName = featureName;
		this.domainObjectFinder = domainObjectFinder;
		this.filterCreator = filterCreator;
		this.featureDeleteVeto = featureDeleteVeto;
	}

	public void run(IProgressMonitor monitor) throws Exception {
		initFeaturesToDelete(monitor);
		if (filterFeaturesToDelete != null && userConfirmedDeletion()) {
			deleteFeatures(monitor);
		}
	}

	private boolean userConfirmedDeletion() {
		if (!wasUserAsked) {
			messageBoxCreator.showYesNoWarningDialog(Messages.Delete_ConfirmDelete, Messages.Delete_DeleteTitle);
			userAnswerOfDeletionConfirmation = messageBoxCreator.isUserAnswerYes();
			wasUserAsked = true;
		}
		return userAnswerOfDeletionConfirmation;
	}

	private void initFeaturesToDelete(IProgressMonitor monitor) throws IOException {
		// Computed only once; a later run keeps the filter from the first, even if the layer
		// filter has changed since.
		if (filterFeaturesToDelete == null) {

			// With no layer or no filter on it, the delete filter stays null and run skips both
			// the dialog and the deletion.
			if (deleteLayer == null) return;
			if (deleteLayer.getFilter() == null) return;

			featureStore = deleteLayer.getResource(SimpleFeatureStore.class,monitor);
			
			SimpleFeatureCollection ftd = featureStore.getFeatures(deleteLayer.getFilter());
			SimpleFeatureIterator it = ftd.features();
			List<Filter> idFilters = new ArrayList<>();
			
			try {
				while (it.hasNext()) {
					// Each feature is mapped to its domain object, so the ID filter uses the
					// domain object's feature ID rather than the feature's own ID.
					IFeatureBasedDomainObject domainObject = domainObjectFinder.find(it.next().getID());
					idFilters.add(filterCreator.createIdFilter(domainObject.getFeatureId()));
				}
			} finally {
				it.close();
			}
			
			// For example, two matched features give one OR filter over their two ID filters.
			filterFeaturesToDelete = filterCreator.createOrFilter(idFilters);
		}
	}

	private void deleteFeatures(IProgressMonitor monitor) throws Exception {
		undoableDeleteFeatureCommands = new UndoableComposite();

		SimpleFeatureCollection featuresToDelete = featureStore.getFeatures(filterFeaturesToDelete);
		SimpleFeatureIterator it = featuresToDelete.features();
		try {
			
			while (it.hasNext()) {
				SimpleFeature featureToDelete = it.next();
				// Vetoed features are skipped without notice; the composite may end up empty if
				// every feature is vetoed.
				if (!featureDeleteVeto.mustNotBeDeleted(featureToDelete)) {
					UndoableMapCommand deleteFeatureCommand = deleteFeatureCommandFactory.createDeleteFeatureCommand(featureToDelete, deleteLayer);
					undoableDeleteFeatureCommands.addCommand(deleteFeatureCommand);
				}
			}
			
		} finally {
			it.close();
		}

		undoableDeleteFeatureCommands.setMap(getMap());					
		undoableDeleteFeatureCommands.run(monitor);
		// EXCLUDE matches nothing, so after the deletes the layer's filter matches no feature.
		deleteLayer.setFilter(Filter.EXCLUDE);
	}

	public String getName() {
		return Messages.Delete_Name1 + featureName + Messages.Delete_Name2;
	}

	public void rollback(IProgressMonitor monitor) throws Exception {
		if (undoableDeleteFeatureCommands != null) {
			undoableDeleteFeatureCommands.rollback(monitor);
		}
	}
}
