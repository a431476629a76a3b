package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.UndoableAddFeatureToStoreCommand;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.identity.FeatureId;

/**
 * {@link UndoableMapCommand} which does remove the current {@link ISchlag} from the Planungsebene, as well as
 * from the views.
 * 
 * This is the workflow:
 * 
 * 1. get the {@link Planungsschlag} in the Planungsebene which has a {@link Antragsschlag}. This is presented
 * as the {@link ISchlag} we are actually deleting. 
 * 2. Print the Schlag which was actually deleted to the file pointed to by {@link FeatureStoreProviderPlanung#getAntragsschlaegeDeletedInPlanungFeatureStore()}<br>
 * This step is reversible via an {@link UndoableAddFeatureToStoreCommand}
 * 3. remove the Antragsschlag from the Planungsebene.<br>
 * The listeners of the {@link Planungsschlag} feature store are notified and the layer is refreshed.<br>
 * On rollback the removed Schlag is added to the Planungsebene and the views again.
 */
public class DeleteAntragsschlagInPlanungsebeneCommand extends AbstractCommand implements UndoableMapCommand {

	private static final Logger logger = Logger.getLogger(DeleteAntragsschlagInPlanungsebeneCommand.class);
	private final Planungsschlag planungsschlagWithAntragsschlag;
	private final FeatureStoreProviderPlanung featureStoreProvider;
	private final EditCommandFactory editCommandFactory;
	private final ILayer layerProvider;
	private final PlanungsschlagFromFeatureFactory planungsschlagFactory;
	private final SchlagEbene<Planungsschlag> planungsschlagEbene;
	private Planungsschlag antragsschlagInPlanungsebene;
	private UndoableAddFeatureToStoreCommand addFeatureToStoreCommand;
	private SimpleFeature removedPlanungsschlagFeature;

	@Inject
	public DeleteAntragsschlagInPlanungsebeneCommand(@Assisted Planungsschlag planungsschlagWithAntragsschlag,
			FeatureStoreProviderPlanung featureStoreProvider, EditCommandFactory editCommandFactory,
			@Assisted ILayer layerProvider, PlanungsschlagFromFeatureFactory planungsschlagFactory,
			@Planungsebene SchlagEbene<Planungsschlag> planungsschlagEbene) {
		this.planungsschlagWithAntragsschlag = planungsschlagWithAntragsschlag;
		this.featureStoreProvider = featureStoreProvider;
		this.editCommandFactory = editCommandFactory;
		this.layerProvider = layerProvider;
		this.planungsschlagFactory = planungsschlagFactory;
		this.planungsschlagEbene = planungsschlagEbene;
	}

	/**
	 * Does nothing beyond logging when the Planungsebene no longer holds a Schlag for the
	 * Antragsschlag's ID.
	 */
	public void run(IProgressMonitor monitor) throws Exception {
		logger.debug("Schlag with Antragsschlag to remove from Planungsebene: " + planungsschlagWithAntragsschlag);
		ISchlag antragsschlagToDelete = planungsschlagWithAntragsschlag.getAntragsschlag();
		// The Antragsschlag's ID must be a Long. The Planungsebene holds the Planungsschlag that
		// represents it under that same ID.
		antragsschlagInPlanungsebene = planungsschlagEbene.getByID(antragsschlagToDelete.getID());
		logger.debug("'Represented' Antragsschlag to remove from Planungsebene: " + antragsschlagInPlanungsebene);

		if (antragsschlagInPlanungsebene != null) {

			// Step 2 comes first: the Antragsschlag's own feature is recorded in the
			// deleted-in-Planung store. The command is kept in a field so rollback can reverse
			// exactly this add.
			SimpleFeature featureOfAntragsschlag = (SimpleFeature) antragsschlagToDelete.getWrappedFeature();
			addFeatureToStoreCommand = editCommandFactory.createAddFeatureToStoreCommand(featureOfAntragsschlag,
					featureStoreProvider.getAntragsschlaegeDeletedInPlanungFeatureStore());
			logger.info("Adding to AntragsschlaegeDeletedInPlanungFeatureStore: " + antragsschlagToDelete);
			addFeatureToStoreCommand.run(monitor);

			logger.info(" Removing Antragsschlag from Planungsebene and views");
			// Removal here only notifies the Planungsschlag store's listeners and refreshes the
			// layer. No delete is issued against a feature store.
			removeSchlagFromEbeneAndViews();
		} else {
			logger.info(
					"Nothing to do: Antragsschlag to delete does not exist in Planungsebene, probably deleted earlier in this session.");
		}
	}

	private void removeSchlagFromEbeneAndViews() {
		List<SimpleFeature> deletedFeatures = new ArrayList<SimpleFeature>();
		// This must run before the notification. Listeners receive this clone, and rollback
		// re-adds the same instance.
		buildRemovedPlanungsschlagFeature();
		deletedFeatures.add(removedPlanungsschlagFeature);
		featureStoreProvider.getPlanungsschlagFeatureStore().notifyFeatureRemovedListener(deletedFeatures);

		// Only the envelope of the removed geometry is redrawn.
		layerProvider.refresh(antragsschlagInPlanungsebene.getGeometry().getEnvelopeInternal());
	}

	private void buildRemovedPlanungsschlagFeature() {
		removedPlanungsschlagFeature = featureStoreProvider.getPlanungsschlagFeatureStore().cloneFeature(
				(SimpleFeature) antragsschlagInPlanungsebene.getWrappedFeature());
		// The Planungsschlag built over the clone gets the ID of the represented Schlag.
		Planungsschlag tmp = planungsschlagFactory.createSchlag(removedPlanungsschlagFeature);
		tmp.setID(antragsschlagInPlanungsebene.getID());
	}

	@Override
	public String getName() {
		// The simple class name serves as the display name.
		return this.getClass().getSimpleName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// The steps are undone in reverse order of run: first the store add, then the Schlag goes
		// back into the Planungsebene and views.
		if (antragsschlagInPlanungsebene == null) {
			return;
		}
		addFeatureToStoreCommand.rollback(monitor);
		addRemovedSchlagToEbeneAndViews();
	}

	private void addRemovedSchlagToEbeneAndViews() {
		List<FeatureId> addedFeatureIdsList = new ArrayList<FeatureId>();
		// The ID list and the feature list are parallel, one entry each for the same clone.
		addedFeatureIdsList.add(removedPlanungsschlagFeature.getIdentifier());
		List<SimpleFeature> addedFeatures = new ArrayList<SimpleFeature>();
		addedFeatures.add(removedPlanungsschlagFeature);
		featureStoreProvider.getPlanungsschlagFeatureStore()
				.notifyFeatureAddedListeners(addedFeatureIdsList, addedFeatures);

		// This must follow the add notification, because the lookup by ID only finds the Schlag
		// once it is back in the Ebene.
		setDomainIDToNullInReAddedSchlag();

		layerProvider.refresh(((Geometry) removedPlanungsschlagFeature.getDefaultGeometry()).getEnvelopeInternal());
	}

	/**
	 * The re-added feature has the same feature ID as the removed one. After it was added again, the feature ID
	 * is taken as domain ID.
	 * 
	 * So, here we get the reference of the reinserted {@link ISchlag} from the {@link SchlagEbene} and set ID to null again.
	 */
	private void setDomainIDToNullInReAddedSchlag() {
		// The re-added Schlag carries the old feature ID, so the ID of
		// antragsschlagInPlanungsebene finds it.
		Planungsschlag planschlagInEbene = planungsschlagEbene.getByID(antragsschlagInPlanungsebene.getID());
		planschlagInEbene.setID(null);
	}
}
