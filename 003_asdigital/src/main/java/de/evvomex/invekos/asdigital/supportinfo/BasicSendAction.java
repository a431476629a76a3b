/*
 * Shared steps for actions that send a support-info package: building the encrypted package behind
 * a progress dialog, asking the user to confirm the upload size, and then moving or deleting the
 * comment file. The package and its display name are assisted parameters supplied per action,
 * while the other collaborators come from injection. fileHasBeenCreated carries the result of the
 * build step so that later steps can read it.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class BasicSendAction {

	protected final BasicZippedFile supportInfoFile;

	protected AppConfiguration appConf;

	protected UserSpecificLockFileHandler lockFileHandler;

	protected final SupportInfoFilenameGenerator filenameGenerator;

	protected final MessageBoxCreator messageBoxCreator;

	protected BasicKommentarFile kommentarFile;

	protected final String supportInfoName;

	protected final AsdUserGenerator asdUserGenerator;

	protected final WsMailerSendApplicationData webserviceProxy;

	/**
	 * This flag is set in the finally block of the build task, so it is false whenever creation
	 * threw an exception or reported failure.
	 */
	protected boolean fileHasBeenCreated;

	private final Logger logger = Logger.getLogger(BasicSendAction.class);

	public BasicSendAction(@Assisted BasicZippedFile supportInfoFile, AppConfiguration appConf,
	                       UserSpecificLockFileHandler lockFileHandler,
	                       SupportInfoFilenameGenerator filenameGenerator,
	                       MessageBoxCreator messageBoxCreator,
	                       BasicKommentarFile kommentarFile,
	                       @Assisted String supportInfoName, AsdUserGenerator asdUserGenerator,
	                       WsMailerSendApplicationData webserviceProxy) {
		this.supportInfoFile = supportInfoFile;
		this.appConf = appConf;
		this.lockFileHandler = lockFileHandler;
		this.filenameGenerator = filenameGenerator;
		this.messageBoxCreator = messageBoxCreator;
		this.kommentarFile = kommentarFile;
		this.supportInfoName = supportInfoName;
		this.asdUserGenerator = asdUserGenerator;
		this.webserviceProxy = webserviceProxy;
	}

	protected void createSupportInfoFileOnDisk() {
		logger.info("Zusammenstellung des Datenpakets '" + supportInfoName + "'...");
		// The work is handed to the progress dialog as a Runnable, and MessageBoxCreator decides
		// how and on which thread that Runnable runs.
		messageBoxCreator.showProgressDialog("Zusammenstellung " + supportInfoName, new Runnable() {

			@Override
			public void run() {
				boolean success = false;

				try {
					success = supportInfoFile.createOnDisk();
					logger.info("Paket '" + supportInfoName + "' erfolgreich erstellt? " + success);
				} catch (Exception e) {
					String errorSummaryFileCreation = "Fehler Erstellung " + supportInfoName;
					logger.error(errorSummaryFileCreation, e);
					messageBoxCreator.showErrorDialog(
							supportInfoName + " konnte nicht erstellt werden", errorSummaryFileCreation);
					// After the error dialog is shown, the exception is rethrown wrapped in an
					// IllegalStateException. By then the finally block has already recorded false.
					throw new IllegalStateException(e);
				} finally {
					fileHasBeenCreated = success;
				}
			}
		});
	}

	protected boolean userConfirmedTransmissionOfSupportInfoFile() {
		// The displayed size comes from the encrypted file's length, so 3,145,728 bytes display as
		// "3 MB". toFile() must return a file here, which means a creation attempt has to come
		// first.
		String sizeOfSupportInfoFile = FileUtils.byteCountToDisplaySize(supportInfoFile
				.toFile().length());
		messageBoxCreator.showYesNoWarningDialog(supportInfoName
				+ " ist bereit zum Versand. Möchten Sie wirklich "
				+ sizeOfSupportInfoFile
				+ " übertragen? "
				+ "\n\n"
				+ "Dies kann je nach Geschwindigkeit Ihrer Internetverbindung längere Zeit dauern.",
				"Bestätigung Übertragung " + supportInfoName);
		// The answer is read back from the creator after the dialog closes, because the dialog
		// call itself returns nothing.
		return messageBoxCreator.isUserAnswerYes();
	}

	protected void moveKommentarFileToNachrichtenSupportDirectory() {
		logger.info("Verschiebe Kommentar-Datei in Verzeichnis 'Nachrichten_Support/versendet/'");
		kommentarFile.moveKommentarFileToVersendeteNachrichtenDirectory();
	}

    protected void deleteKommentarFile() {
        logger.info("Lösche Kommentar-Datei...");
        kommentarFile.deleteKommentarFile();
    }

}
