/*
 * Downloads and processes the reference data packages for the chosen areas that are not yet
 * present locally. updateSelectedKulissen drives the run: it filters the input through
 * checkChosenGebiete and sets the progress step per download. After the user confirms, it handles
 * each area through downloadAndHandleReferenzPaket and handleDownloadedReferenzPaket. IDs that
 * fail are taken out of featureIDs and collected in failedPackages, and both lists are handed to
 * updateReferenzUtil. updateSelectedKulissen sets the progress handler and the failed list before
 * the private methods use them. setKeepApplicationAlive has to be called beforehand to suppress
 * the restart in its finally block.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.AuthentificationChecker;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileCreator;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesAction;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesActionContainer;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Laedt die Referenzdaten-Pakete der in den uebergebenen
 * <code>SimpleFeatures</code> ausgewaehlten Gebiete herunter und verarbeitet
 * sie.
 * 
 */
public class KulissenUpdater {

	/**
	 * Recreated at the start of each updateSelectedKulissen run; holds the IDs whose download or
	 * processing failed and is handed to updateReferenzUtil in the finally block.
	 */
	private List<String> failedPackages;
	private Logger logger = Logger.getLogger(KulissenUpdater.class);

	/** Referenz-ID. */
	private String referenzID;
	private UpdateReferenzUtil updateReferenzUtil;
	private final AdditionalGebietsUpdatesActionContainer additionalGebietsUpdatesActionContainer;
	private UpdatesHandler updatesHandler;
	private KulissenUpdateUtil kulissenUpdateUtil;
	private UpdateReferenzDownloader updateReferenzDownloader;
	private final AuthentificationChecker authentificationChecker;
	private UpdateFileCreator updateFileCreator;
	private UpdateProgressBarHandler updateProgressBarHandler;
	/**
	 * Defaults to false, so doRestartIfNeeded runs after every update unless
	 * setKeepApplicationAlive(true) was called.
	 */
	private boolean keepApplicationAlive;
	private KulissenUpdaterMessages kulissenUpdaterMessages;
	/**
	 * Anteil am Gesamt-Fortschritt der durch einen Referenzdaten-Download erreicht
	 * wird.
	 */
	private int progressPerDownload;

	@Inject
	public KulissenUpdater(@Assisted String referenzID, UpdateReferenzUtil updateReferenzUtil,
			AdditionalGebietsUpdatesActionContainer additionalGebietsUpdatesActionContainer,
			UpdatesHandler updatesHandler, KulissenUpdateUtil kulissenUpdateUtil,
			@Assisted UpdateReferenzDownloader updateReferenzDownloader,
			@Assisted AuthentificationChecker authentificationChecker, UpdateFileCreator updateFileCreator,
			KulissenUpdaterMessages kulissenUpdaterMessages) {
		this.referenzID = referenzID;
		this.updateReferenzUtil = updateReferenzUtil;
		this.additionalGebietsUpdatesActionContainer = additionalGebietsUpdatesActionContainer;
		this.updatesHandler = updatesHandler;
		this.kulissenUpdateUtil = kulissenUpdateUtil;
		this.updateReferenzDownloader = updateReferenzDownloader;
		this.authentificationChecker = authentificationChecker;
		this.updateFileCreator = updateFileCreator;
		this.kulissenUpdaterMessages = kulissenUpdaterMessages;
	}

	/**
	 * Hauptmethode, die zum Download der abzueglich der bereits vorhandenen Gebiete
	 * benutzten Gebiete fuehrt. Diese Methode laedt die Daten herunter und verarbeitet die
	 * Pakete.
	 * 
	 * @return <code>true</code>, wenn der Download durchgefuehrt wurde
	 */
	public boolean updateSelectedKulissen(List<SimpleFeature> sfList,
			UpdateProgressBarHandler updateProgressBarHandler) {
		// Stored in a field because updateProgressBarValue and downloadAndHandleReferenzPaket use
		// it, so it must be set before the loop starts.
		this.updateProgressBarHandler = updateProgressBarHandler;
		failedPackages = new ArrayList<>();

		// Each ID is added before its download so a failure can remove it again; the final list
		// holds only the IDs not removed by a failed step.
		ArrayList<String> featureIDs = new ArrayList<String>();
		ArrayList<SimpleFeature> relevantAreas = prepareDownloadOfGebietsPakete(sfList);
		try {
			// With no relevant areas the code skips the dialog and falls through to the return
			// false at the end, after the finally block.
			if (relevantAreas.size() > 0) {
				if (kulissenUpdaterMessages.userRequestForDownloadOfRelevantGebiete()) {
					logger.info("Die Daten der " + relevantAreas.size() + " Gebiete sollen heruntergeladen werden!");
					for (SimpleFeature sf : relevantAreas) {
						String featureID = getFeatureID(sf);
						featureIDs.add(featureID);

						// Failures are caught and recorded inside this call, so one bad area does
						// not stop the loop over the rest.
						downloadAndHandleReferenzPaket(featureIDs, featureID);
						updateProgressBarValue();
					}
					// Reached only when the user confirmed, and then true is returned even if some
					// packages failed.
					updateReferenzUtil.setFeatureIDs(featureIDs);
					return true;
				} else {
					kulissenUpdaterMessages.showMessageForCancelledKachelDownload();
					// On cancel no restart is requested.
					updateReferenzUtil.setRestartNeeded(false);
					return false;
				}
			} else {
				logger.info("Die Anzahl der Gebiete die heruntergeladen werden sollen ist '" + relevantAreas.size()
						+ "'. Daher wird kein Download durchgeführt!");
				kulissenUpdaterMessages.showMessageForNoRelevantGebiete();
			}
		} catch (Exception e) {
			logger.error("Fehler beim Aufruf des KulissenUpdaters!", e);
			return false;
		} finally {
			// The finally block runs on every path, including the returns inside the try. The
			// failed list, the post-update actions and the possible restart therefore happen
			// whether the run succeeds, is cancelled or fails.
			updateReferenzUtil.setFailedPackages(failedPackages);
			executeAdditionalGebietsUpdateActionsAfterKachelDownload();
			if (!keepApplicationAlive) {
				kulissenUpdateUtil.doRestartIfNeeded();
			}
		}
		// Reached only when no relevant area was left after filtering.
		return false;
	}

	/**
	 * Metode zum Vorbereiten des Downloads von Gebiets-Paketen.
	 */
	private ArrayList<SimpleFeature> prepareDownloadOfGebietsPakete(List<SimpleFeature> sfList) {
		ArrayList<SimpleFeature> relevantAreas;
		// check chosen areas. If data of an area is already loaded => do not
		// download
		relevantAreas = (ArrayList<SimpleFeature>) checkChosenGebiete(sfList);

		kulissenUpdaterMessages.prepareUserRequestForKachelDownload(relevantAreas.size(), sfList.size());
		// how many percent are for one download?
		progressPerDownload = relevantAreas.isEmpty() ? 100 : Math.round(100 / relevantAreas.size());
		return relevantAreas;
	}

	/**
	 * Progressbar-Wert aktualisieren.
	 */
	private void updateProgressBarValue() {
		// Caps the bar at 100; e.g. a value of 99 plus a step of 33 is set to 100 instead of 132.
		if (updateProgressBarHandler.getProgressBarValue() + progressPerDownload > 100) {
			updateProgressBarHandler.setProgressBarValue(100);
		} else {
			updateProgressBarHandler
					.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + progressPerDownload);
		}
	}

	/**
	 * Fuehrt bei Bedarf Zusatzaktionen nach dem Update von Gebieten durch.
	 */
	private void executeAdditionalGebietsUpdateActionsAfterKachelDownload() {
		// Actions run in the order the container returns them, after every run, including
		// cancelled or failed ones.
		if (additionalGebietsUpdatesActionContainer.postGebietsUpdatesActionsGiven()) {
			for (AdditionalGebietsUpdatesAction action : additionalGebietsUpdatesActionContainer
					.getPostGebietsUpdatesActions()) {
				action.executeAdditionalAction();
			}
		}
	}

	/**
	 * Ermittelt zur {@link SimpleFeature} mit der uebergebenen
	 * <code>referenzID</code> die eindeutige Gebiets-ID.
	 */
	public String getFeatureID(SimpleFeature sf) {
		// The ID depends on the referenzID given at construction, so the same feature can map to
		// different IDs for different updaters.
		return updatesHandler.getFeatureID(sf, this.referenzID);
	}

	/**
	 * Ermittelt die ausgewaehlten Gebiete, die noch nicht heruntergelden wurden
	 * 
	 * @param sfList
	 *            uebergene Liste mit ausgewaehlten Gebieten
	 * @return {@link List} mit den ausgewaehlten Gebieten, zu denen noch keine Daten
	 *         vorhanden sind
	 */
	private List<SimpleFeature> checkChosenGebiete(List<SimpleFeature> sfList) {
		ArrayList<SimpleFeature> relevantAreas = new ArrayList<SimpleFeature>();
		for (SimpleFeature sf : sfList) {
			String featureID = getFeatureID(sf);
			boolean alreadyExists = updatesHandler.checkIfGebietIsAlreadyKnown(featureID);
			// Duplicates in the input are detected with SimpleFeature.equals against areas already
			// kept, so only the first occurrence is downloaded.
			boolean alreadyChosen = relevantAreas.contains(sf);
			if (alreadyExists || alreadyChosen) {
				logger.info("Die Daten zum ausgewählten Gebiet mit ID '" + featureID
						+ "' sind bereits vorhanden oder das Gebiet wurde mehrfach ausgewählt. Gebiet wird ignoriert!");
			} else {
				logger.info("Zum ausgewählten Gebiet mit ID '" + featureID
						+ "' liegen noch keine Daten vor... Merke Gebiet zum Herunterladen.");
				relevantAreas.add(sf);
			}
		}
		return relevantAreas;
	}

	/**
	 * Methode zum Download eines Referenzdaten-Pakets zum uebergebenen Gebiet.
	 */
	private void downloadAndHandleReferenzPaket(ArrayList<String> featureIDs, String featureID) {
		// authentification has to be checked first
		if (authentificationChecker.checkAuthentification()) {
			// Text and bar are reset for each area, so the bar shows progress of the current area
			// only.
			updateProgressBarHandler.setText("Download und Verarbeitung der Daten für Gebiet '" + featureID + "' ...");
			updateProgressBarHandler.setProgressBarValue(0);

			// The package name is derived from the feature ID alone, which is also what appears in
			// the failure message.
			String updatePaketName = updatesHandler.generateReferenzdatenPaketname(featureID);
			Softwarepackage referenzPaket = updateReferenzDownloader.downloadReferenzdatenPackage(updatePaketName);

			// A missing package or a package without a file counts as a failed download; the user
			// is told and the loop moves on.
			if ((referenzPaket == null) || (referenzPaket.getFile() == null)) {
				kulissenUpdaterMessages.showMessageForFailedKachelDownload(featureID, updatePaketName);
				featureIDs.remove(featureID);
				failedPackages.add(featureID);

			} else {
				handleDownloadedReferenzPaket(featureIDs, featureID, referenzPaket, updatePaketName);
			}
		} else {
			// Failed authentication skips the download without recording a failure, so the ID
			// stays in featureIDs; the next area checks authentication again.
			updateReferenzUtil.setRestartNeeded(false);
		}
	}

	/**
	 * Verarbeitet das uebergebene heruntgeladene Referenzdaten-Paket.
	 */
	private void handleDownloadedReferenzPaket(ArrayList<String> featureIDs, String featureID,
			Softwarepackage referenzPaket, String updatePaketName) {
		try {
			// Any exception from creating, checking, unpacking or digesting the package is caught
			// below, so it never reaches the outer catch in updateSelectedKulissen.
			UpdateFileZipped updateFile = updateFileCreator.createZippedUpdateFileFromSoftwarepackage(updatePaketName,
					referenzPaket);
			if (!updateFileCreator.doChecksumTest(updateFile, updatePaketName)) {
				// notify the service about the successful Download
				updateReferenzDownloader.confirmDownload(updatePaketName, "Data", null);

				// The download is confirmed to the service before unpacking, so a later failure in
				// unpacking or digesting still leaves it confirmed.
				UpdateFileUnzipped updateFileUnzipped = updateFileCreator.createUnzippedUpdateFile(updateFile);
				// now process the content of the unpacked .zip-file
				kulissenUpdateUtil.handleAndDigestReferenzPakete(updateFileUnzipped);
			}
		} catch (Exception e) {
			logger.error("Fehler beim Verarbeiten des Datenpakets zu Gebiet '" + featureID + "'!", e);
			featureIDs.remove(featureID);
			failedPackages.add(featureID);
		}
	}

	/**
	 * Only takes effect when set before updateSelectedKulissen, whose finally block reads it.
	 */
	public void setKeepApplicationAlive(boolean keepApplicationAlive) {
		this.keepApplicationAlive = keepApplicationAlive;

	}
}
