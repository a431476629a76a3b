/*
 * Promotes a Schlag into the higher Schlag store at most once per instance. promote enables the
 * edit-geometry refresher for that store and clones the Schlag's raw wrapped feature using the
 * store's geometry attribute name. It then queues an add-feature command, tells the SchlagEbene
 * store to ignore its next modifyFeatures call and sends the command synchronously. The
 * alreadyPromoted flag turns every later call into a no-op.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.NiedererToHoehererSchlagPromoter;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.GeometryAttributeDetector;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class NewHoehererSchlagFromNiedererSchlagCreator implements NiedererToHoehererSchlagPromoter {

	private static final Logger logger = Logger.getLogger(NewHoehererSchlagFromNiedererSchlagCreator.class);

	private final ActiveMapCommandExecutor commandExecutor;

	private final EditCommandFactory editCommandFactory;

	private final GISAPSimpleFeatureStore hoehererSchlagFeatureStore;

	private final FeatureUtil featureUtil;

	private final GeometryAttributeDetector geometryAttributeDetector;

	private final EditGeomWithFNNSchlagRefresher editGeomRefresher;

	private final SchlagEbeneSimpleFeatureStore hoehereSchlagEbeneFeatureStore;

	/**
	 * Set only after the synchronous send returns; if the send throws, the flag stays false and a
	 * later call repeats the whole promotion, including enabling the refresher again.
	 */
	private boolean alreadyPromoted;

	public NewHoehererSchlagFromNiedererSchlagCreator(
			ActiveMapCommandExecutor commandExecutor,
			EditCommandFactory editCommandFactory,
			GISAPSimpleFeatureStore hoehererSchlagFeatureStore,
			FeatureUtil featureUtil,
			GeometryAttributeDetector geometryAttributeDetector,
			EditGeomWithFNNSchlagRefresher editGeomRefresher,
			SchlagEbeneSimpleFeatureStore hoehereSchlagEbeneFeatureStore) {
		this.commandExecutor = commandExecutor;
		this.editCommandFactory = editCommandFactory;
		this.hoehererSchlagFeatureStore = hoehererSchlagFeatureStore;
		this.featureUtil = featureUtil;
		this.geometryAttributeDetector = geometryAttributeDetector;
		this.editGeomRefresher = editGeomRefresher;
		this.hoehereSchlagEbeneFeatureStore = hoehereSchlagEbeneFeatureStore;
	}

	@Override
	public void promote(ISchlag niedererSchlagInHoehererEbene) {
		if (alreadyPromoted)
			return;

		// Enabled on the target store before the insert command is sent.
		editGeomRefresher.enableEditGeomRefresher(hoehererSchlagFeatureStore);

		// The geometry attribute name comes from the target store, not from the source feature,
		// and is handed to the clone.
		String geometryAttribute = geometryAttributeDetector
				.getGeometryAttribute(hoehererSchlagFeatureStore);
		SimpleFeature korrekturschlagFeature = featureUtil.cloneSimpleFeature(
				(SimpleFeature) niedererSchlagInHoehererEbene.getRawWrappedFeature(),
				geometryAttribute);

		MapCommand insertNewKorrekturschlagInStoreCommand = editCommandFactory
				.createAddFeatureToStoreCommand(korrekturschlagFeature, hoehererSchlagFeatureStore);
		// Registered just before the synchronous send, so the next modifyFeatures call the store
		// receives is the one caused by this insert; registering after the send would come too
		// late.
		ignoreNextModifyFeaturesCallForKorrekturschlagEbeneSimpleFeatureStore();
		commandExecutor.sendCommandSync(insertNewKorrekturschlagInStoreCommand);
		alreadyPromoted = true;
	}

	/**
	 * With no SchlagEbene store only a warning is logged, and the promotion still goes ahead.
	 */
	private void ignoreNextModifyFeaturesCallForKorrekturschlagEbeneSimpleFeatureStore() {
		if (hoehereSchlagEbeneFeatureStore != null)
			hoehereSchlagEbeneFeatureStore.ignoreOnlyTheNextModifyFeaturesCall();
		else
			logger.warn("SchlagEbeneSimpleFeatureStore ist nicht verfügbar, um ihm mitzuteilen "
					+ "den nächsten modifyFeatures-Aufruf zu ignorieren!");
	}

}
