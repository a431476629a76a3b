/*
 * At startup, finds a *.info file in the PI data root directory and reads it with the reader. It
 * then shows an info dialog with the restore outcome and deletes the file, so a later start finds
 * nothing to report. If the listing returns several files, only the first is handled, and the rest
 * stay for later starts.
 */
package de.evvomex.invekos.asdigital.vollsicherung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.vollsicherung.info.VollsicherungInfoFile;
import de.evvomex.invekos.asdigital.vollsicherung.info.VollsicherungInfoFileReader;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.Collection;

import org.apache.log4j.Logger;

public class InitializerShowVollsicherungRestorationInformation implements Initializer {

	private SessionInfoContainer sessionInfoContainer;
	private VollsicherungInfoFileReader vollsicherungInfoFileReader;
	private MessageBoxCreator mbox;
	private FileUtil fileUtil;

	private Logger logger = Logger.getLogger(InitializerShowVollsicherungRestorationInformation.class);

	@Inject
	public InitializerShowVollsicherungRestorationInformation(SessionInfoContainer sessionInfoContainer,
			VollsicherungInfoFileReader vollsicherungInfoFileReader, MessageBoxCreator mbox, FileUtil fileUtil) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.vollsicherungInfoFileReader = vollsicherungInfoFileReader;
		this.mbox = mbox;
		this.fileUtil = fileUtil;
	}

	@Override
	public void initialize() throws Exception {

		String pidatenDir = sessionInfoContainer.getPiDataRootDir();

		File infoFile = null;

		// Both a null result and an empty result count as no info file.
		Collection<File> infoFileCollection = fileUtil.listFilesInDirectory(pidatenDir, "*.info");

		if (infoFileCollection != null && !infoFileCollection.isEmpty()) {
			// Only this first element is processed. Any further .info files stay in the directory.
			infoFile = infoFileCollection.iterator().next();

			VollsicherungInfoFile vollsicherungInfoFile = vollsicherungInfoFileReader.readInfoFile(infoFile);

			if (vollsicherungInfoFile != null) {
				showVollsicherungRestorationResults(vollsicherungInfoFile);
			} else {
				logger.warn("Vollsicherung-info-Datei konnte nicht gelesen werden: " + infoFile);
			}
			// Runs outside the null check, so an unreadable file is removed too and does not bring
			// the same warning on every start. If the dialog code throws (for example,
			// getTimestamp on a missing Date), the exception leaves initialize before this line
			// and the file stays.
			deleteVollsicherungInfoFile(infoFile);
		} else {
			logger.info("Keine Vollsicherung-info-Datei gefunden!");
		}
	}

	private void deleteVollsicherungInfoFile(File infoFile) {
		fileUtil.forceDelete(infoFile);
	}

	private void showVollsicherungRestorationResults(VollsicherungInfoFile vollsicherungInfoFile) {

		String infoMessage = "";

		if (vollsicherungInfoFile.getSuccess()) {

			// ".zip" is appended to the stored name for display. The timestamp line reformats the
			// Date value, and a missing restoredUsers key shows as "null".
			infoMessage = "Die Vollsicherung '" + vollsicherungInfoFile.getVollsicherungName() + ".zip"
					+ "' wurde erfolgreich eingespielt!";
			infoMessage += "\n\n";
			infoMessage += "Zeitstempel: " + vollsicherungInfoFile.getTimestamp() + " Uhr " + "\n";
			infoMessage += "Eingespielte Daten: " + vollsicherungInfoFile.getRestoredAntragsteller() + "\n";

		} else {
			// On failure only the backup name is shown, so a missing Date cannot break this
			// branch.
			infoMessage = "Die Vollsicherung '" + vollsicherungInfoFile.getVollsicherungName() + ".zip"
					+ "' konnte nicht erfolgreich eingespielt werden!";
		}

		mbox.showInfoDialog(infoMessage);

	}

}
