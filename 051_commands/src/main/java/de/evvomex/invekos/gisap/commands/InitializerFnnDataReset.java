/*
 * Restores the FNN shapefile data from reset copies when a marker file asks for it. initialize
 * acts only if FnnDataResetMarkerfile exists. resetData then removes .qix and .fix files from the
 * original-data directory and replaces each reset file in the shapefile directory, first deleting
 * the old file and then copying in the new one. Afterwards it deletes the marker and clears .qix
 * and .fix files from the shapefile directory. The user sees an error dialog for each failed file,
 * or one success dialog if none failed.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class InitializerFnnDataReset implements Initializer {

	private final SessionInfoContainer sessionInfoContainer;
	private final MessageBoxCreator mbox;
	private final FileProvider fileProvider;
	private final Logger logger = Logger.getLogger(InitializerFnnDataReset.class);
	private final FnnDataResetMarkerfile fnnDataResetMarkerfile;

	@Inject
	public InitializerFnnDataReset(SessionInfoContainer sessionInfoContainer, MessageBoxCreator mbox, FileProvider fileProvider, FnnDataResetMarkerfile fnnDataResetMarkerfile){
		this.sessionInfoContainer = sessionInfoContainer;
		this.mbox = mbox;
		this.fileProvider = fileProvider;
		this.fnnDataResetMarkerfile = fnnDataResetMarkerfile;
	}

	@Override
	public void initialize() throws Exception {

		if(fnnDataResetMarkerfile.exists()){
			resetData();
		}

	}

	private void resetData(){
		boolean wasErrorDetected = false;
		deleteQixAndFixFiles(sessionInfoContainer.getPiOrigDataDir());

		String piDir = fileProvider.getShpDir();

		final ArrayList<File> filesForReset = fileProvider.getFilesForReset();
		try{
			for (File f1 : filesForReset) {
				try {
					// löschen
					FileUtils.deleteQuietly(new File(piDir + File.separator + f1.getName()));
					logger.debug("Löschen von Datei '" + piDir + File.separator + f1.getName() + "'!");
					// kopieren
					FileUtils.copyFileToDirectory(f1, new File(piDir));
					logger.debug("Kopieren von Datei '" + f1.getAbsolutePath() + "' nach '" + piDir + "'!");
				} catch (IOException e) {
					logger.error("Fehler beim Zurücksetzen der Daten", e);
					mbox.showErrorDialog("Beim Zurücksetzen der FNN-Daten ist ein unerwarteter Fehler aufgetreten. Versuchen Sie erneut, Ihre Daten zurückzusetzen. \n"
							+ " Bei länger anhaltenden Problemen wenden Sie sich bitte an Ihr zuständiges Amt.", "FNN-Daten zurücksetzen fehlgeschlagen");
					// The loop continues after a failed file, so the remaining files are still
					// reset, and a single success dialog is suppressed.
					wasErrorDetected = true;
				}
			}
		} finally {
			// The marker is deleted even when copying failed or threw, so the reset does not
			// repeat at the next login; the error dialog asks the user to start the reset again.
			try {
				fnnDataResetMarkerfile.delete();
			} catch (IOException e) {
				logger.error("Markerfile " + fnnDataResetMarkerfile + " konnte nicht gelöscht werden!", e);
			}
			// Index files left in the shapefile directory would still describe the replaced data,
			// so they are removed after copying.
			deleteQixAndFixFiles(fileProvider.getShpDir());
		}
		if(!wasErrorDetected){
			logger.debug("FNN-Datenreset war erfolgreich!");
			mbox.showOKDialog("Ihre FNN-Daten wurden vollständig zurückgesetzt.", "FNN-Daten zurücksetzen erfolgreich");
		}

	}

	private void deleteQixAndFixFiles(String directory) {

		logger.debug("Lösche .qix und .fix-Dateien in Verzeichnis " + directory);
		// The false argument limits the search to the directory itself, not its subdirectories;
		// extensions are given without dots.
		Collection<File> qixAndFixFiles = FileUtils.listFiles(new File(directory), new String[] { "qix", "fix" }, false);
		for (File qixOrFixFile : qixAndFixFiles) {
			FileUtils.deleteQuietly(qixOrFixFile);
		}

	}

}
