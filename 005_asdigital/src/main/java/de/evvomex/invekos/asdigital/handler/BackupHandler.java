/*
 * Singleton that wraps backup creation and the recovery dialog. createDatensicherung delegates
 * straight to BackupCreator. showBackupDialog prepends the caller's text to a yes/no question. On
 * yes, it restores the most recently modified entry of the session's automatic backup directory
 * through DatenEinspielenUtil. On no, it asks the application controller to close the application.
 */
package de.evvomex.invekos.asdigital.handler;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.backup.BackupCreator;
import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.log4j.Logger;

/**
 * The BackupHandler
 */
@Singleton
public class BackupHandler {

	private final MessageBoxCreator mbox;
	private final BackupCreator backupCreator;
	private final SessionInfoContainer sessionInfoContainer;
	private final DatenEinspielenUtil datenEinspielenUtil;
	private final ApplicationCloseRestartController applicationController;

	private final Logger logger = Logger.getLogger(BackupHandler.class);

	/**
	 * Constructor
	 */
	@Inject
	public BackupHandler(final BackupCreator backupCreator,
	                     final MessageBoxCreator mbox,
	                     final SessionInfoContainer sessionInfoContainer,
	                     final DatenEinspielenUtil datenEinspielenUtil,
	                     final ApplicationCloseRestartController applicationController) {
		this.backupCreator = backupCreator;
		this.datenEinspielenUtil = datenEinspielenUtil;
		this.mbox = mbox;
		this.sessionInfoContainer = sessionInfoContainer;
		this.applicationController = applicationController;
	}

	/**
	 * Plain delegation with no dialog or logging.
	 */
	public void createDatensicherung() {
		backupCreator.createDatensicherung();
	}

	public void showBackupDialog(String text) {

		// The directory named in the message is read from the session at call time, the same one
		// getNewestDatensicherung scans.
		mbox.showYesNoErrorDialog(
				text + "\n"
						+ "Es besteht die Möglichkeit, den Datenbestand einzuspielen, der beim "
						+ "letzten Anwendungsstart vorlag.\n"
						+ "Die seither gemachten Änderungen können Sie nach dem nächsten "
						+ "Anwendungsstart durch Einpielung einer Datensicherung aus Verzeichnis "
						+ sessionInfoContainer.getPiDataAutomaticBackupDir() + " wiederherstellen.\n\n"
						+ "Wollen Sie die Sicherungskopie einspielen?",
				"Sicherungskopie einspielen?");

		// Reads the answer to the dialog just shown, so it must follow showYesNoErrorDialog.
		if (mbox.isUserAnswerYes()) {
			String newestDatensicherung = getNewestDatensicherung();
			if (newestDatensicherung != null) {
				logger.info("Die neuste Datensicherung '" + newestDatensicherung +
						"' soll eingespielt werden...");
				datenEinspielenUtil.processChosenDaten(newestDatensicherung, "file");
			}
			else {
				// Reached when the directory is missing, unreadable or empty; unlike the no
				// branch, the application keeps running here.
				logger.info("Es ist keine Datensicherung vorhanden, die eingespielt werden könnte!");
				mbox.showOKDialog(
						"Es ist keine Datensicherung vorhanden die eingespielt werden könnte.",
						"Keine Datensicherung");
			}
		}
		// benutzer hat einspielen nicht gewaehlt - Anwendung wird geschlossen!
		else {
			logger.info("Einspielen der Datensicherung wurde vom Benutzer abgelehnt! Anwendung wird geschlossen!");

			setShutdown(true);
		}
	}

	/**
	 * Every caller in this class passes true; the value is logged before it reaches
	 * closeApplication.
	 */
	private void setShutdown(boolean shutdown) {
		logger.info("Shutdown der Anwendung wird auf '" + shutdown + "' gesetzt!");
		applicationController.closeApplication(shutdown);
	}

	/**
	 * Returns the newest entry's absolute path or null. listFiles yields null for a missing or
	 * unreadable directory, and the length check covers an empty one. The listing is unfiltered,
	 * so subdirectories count too.
	 */
	private String getNewestDatensicherung() {
		String backupDir = sessionInfoContainer.getPiDataAutomaticBackupDir();
		File[] backupFiles = new File(backupDir).listFiles();
		if (backupFiles != null && backupFiles.length > 0) {
			// Newest first: entries modified at 10:00 and 12:00 sort with the 12:00 one at index
			// 0.
			Arrays.sort(backupFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			return backupFiles[0].getAbsolutePath();
		}

		return null;
	}
}
