/*
 * Puts the Schlag behind a Vorabkontroll result back into its original geometry before a new
 * Aktion is set on that result. The original geometry comes from the original feature store,
 * looked up by the result's Schlag ID. If the Schlag still exists and its geometry differs, the
 * user confirms in an OK/Cancel dialog before the geometry and size attributes are reset. If the
 * Schlag is gone from the Schlag store, its feature is re-added from the deleted-feature source
 * with the original geometry.
 */
package de.evvomex.invekos.asdigital.precheck.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.domainobjects.geotools.SchlagOriginalFeatureStore;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class VorabkontrollErgebnisUtil {

	private final SchlagFinder schlagFinder;
	private final Logger logger = Logger.getLogger(VorabkontrollErgebnisUtil.class);
	private final SimpleFeatureSourceInfo deletedSchlagFeaturesInfo;
	private final EditCommandFactory editCommandFactory;
	private final ActiveMapCommandExecutor commandExecutor;
	private final SchlagOriginalFeatureStore schlagOriginalFeatureStore;
	private final MessageBoxCreator mbox;

	@Inject
	public VorabkontrollErgebnisUtil(SchlagFinder schlagFinder,
							@Antragsebene SimpleFeatureSourceInfo deletedSchlagFeaturesInfo,
							EditCommandFactory editCommandFactory,
							ActiveMapCommandExecutor commandExecutor,
							SchlagOriginalFeatureStore schlagOriginalFeatureStore,
							MessageBoxCreator mbox) {
		this.schlagFinder = schlagFinder;
		this.deletedSchlagFeaturesInfo = deletedSchlagFeaturesInfo;
		this.editCommandFactory = editCommandFactory;
		this.commandExecutor = commandExecutor;
		this.schlagOriginalFeatureStore = schlagOriginalFeatureStore;
		this.mbox = mbox;
	}

	/**
	 * Returns false only when the user declines the restore dialog, telling the caller not to set
	 * the new Aktion; every other path, including a Schlag found in neither store, returns true.
	 */
	public boolean restoreOriginalGeometry(VorabkontrollErgebnis ergebnis) throws IOException {
		logger.info("Setze Originalgeometrie des " +
				"zur Überlappung mit ID '" + ergebnis.getID() + "' " +
				"gehörenden Schlags...");
		logger.info("Suche nach ID '" + ergebnis.getSchlagId() + "' in den SchlagFeatureStores...");

		Geometry originalSchlagGeometry = schlagOriginalFeatureStore.getGeometryBySchlagID(ergebnis.getSchlagId());

		return setRestoredGeometryOfCurrentSchlag(originalSchlagGeometry, ergebnis.getSchlagId());
	}

	private boolean setRestoredGeometryOfCurrentSchlag(
			Geometry originalSchlagGeometry, Long schlagDomainID) throws IOException {
		boolean shouldNewAktionBeSet = true;
		logger.info("Setze Geometrie auf Originalzustand zurück " +
				"bevor die neue Aktion gesetzt wird ...");

		Schlag schlag = (Schlag) schlagFinder.find(schlagDomainID);
		if (schlag != null) {

			// Topological equality, so a geometry with the same point set but a different vertex
			// order or start point counts as unchanged and no dialog is shown.
			if (originalSchlagGeometry.equalsTopo(schlag.getGeometry())) {
				logger.info("Schlaggeometrie wurde nicht verändert --> kein restore nötig");
			} else {

				mbox.showOkCancelDialog("Hinweis: Durch das Ändern des Eintrags 'Aktion' wird die zur Überlappung gehörende Schlaggeometrie zunächst in ihren ursprünglichen Zustand versetzt.",
						"Aktion ändern");

				// The dialog's answer is read back from the message box creator after the call;
				// either OK or Yes counts as consent.
				if (mbox.isUserAnswerOk() || mbox.isUserAnswerYes()) {
					logger.info("Setze originale Schlaggeometrie...");

					schlag.setGeometryAndRecalculateGroessenAttributes(originalSchlagGeometry);
				} else {
					shouldNewAktionBeSet = false;
				}
			}
		} else {
			logger.info("Zur DomainID '" + schlagDomainID + "' wurde kein Eintrag im SchlagStore gefunden! "
					+ "Suche im DeletedSchlagStore...");
			reAddSchlagFromDeletedFeatureStore(schlagDomainID, originalSchlagGeometry);
		}
		return shouldNewAktionBeSet;
	}

	private  void reAddSchlagFromDeletedFeatureStore(Long schlagDomainID, Geometry originalSchlagGeometry)
			throws IOException {
		// Looks up the deleted feature whose attribute value equals the domain ID; with no match
		// nothing is re-added.
		SimpleFeature schlagFeature = deletedSchlagFeaturesInfo.retrieveFeatureWithEqualAttributeValue(
				schlagDomainID);
		if(schlagFeature != null) {
			MapCommand addSchlagCommand = editCommandFactory.createAddAntragsschlagToStoreCommand(
					schlagFeature);
			// The feature's geometry is replaced with the original before the add command runs.
			schlagFeature.setDefaultGeometry(originalSchlagGeometry);
			commandExecutor.executeSyncInProgessDialogWithoutUndo(addSchlagCommand);
		}
	}

}
