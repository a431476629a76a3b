/*
 * Sends a support package. It checks the multi-user lock, prepares a new file-name suffix,
 * collects the user's comment, writes the package, asks for confirmation and uploads the package
 * with the comment and e-mail. After a successful upload the comment file is moved to the support
 * message directory. After a failed upload the comment file is deleted and the package stays on
 * disk. After a refusal both files are deleted. The upload result and the BOL-ID are written
 * inside the progress runnable and read after it.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.asDigitalWsMailer.utils.BolIdManager;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

/**
 * Versendet technische Informationen und optionale Infos vom Fachanwender.
 *
 */
public class SupportInfoSendAction extends BasicSendAction {

	private static final Logger logger = Logger.getLogger(SupportInfoSendAction.class);

	private final SupportInfoKommentarFile supportInfoKommentarFile;

	/**
	 * Written by the upload runnable and returned by sendSupportInfoToWebservice after
	 * showProgressDialog returns.
	 */
	private boolean isSendingSucceeds;
	/**
	 * Shown in the success message. It keeps its previous value if the web service returns no
	 * manager.
	 */
	protected Long bolId;

	@Inject
	public SupportInfoSendAction(@Assisted BasicZippedFile supportInfoFile, @Assisted WsMailerSendApplicationData webserviceProxy,
			MessageBoxCreator messageBoxCreator, @Assisted String supportInfoName, SupportInfoKommentarFile supportInfoKommentarFile,
			SupportInfoFilenameGenerator filenameGenerator, AppConfiguration appConf, UserSpecificLockFileHandler lockFileHandler, AsdUserGenerator asdUserGenerator) {

		super(supportInfoFile, appConf, lockFileHandler, filenameGenerator, messageBoxCreator, supportInfoKommentarFile, supportInfoName, asdUserGenerator, webserviceProxy);
		this.supportInfoKommentarFile = supportInfoKommentarFile;
	}

	public void sendSupportInfoFile(String additionalMessage) {
		// Must be set before the dialog runs, because createSupportInfoKommentarDialog appends it
		// to the reason.
		supportInfoKommentarFile.setAdditionalMessage(additionalMessage);
		sendSupportInfoFile();
	}

	public void sendSupportInfoFile() {

		// The lock is checked only in multi-user mode. If another user holds it, nothing is
		// created or sent.
		if (appConf.isMultiuserModeActive() && lockFileHandler.isAsidLockedByOtherUser()) {
			lockFileHandler.showAsIdIsAlreadyLockedMessage(true, "\nDas Versenden der Daten ist daher nicht möglich!");
			return;
		}

		// The suffix is prepared before any file for this run is created.
		filenameGenerator.createCurrentSupportInfoFilenameSuffix();

		// False when the user cancelled the comment dialog or it produced no text; in that case no
		// package is written.
		if (createKommentarFile()) {
			createSupportInfoFileOnDisk();

			try {
				// Any exception in the confirmation, upload or file handling is logged and
				// reported. The comment file is not deleted on this path.
				if (userConfirmedTransmissionOfSupportInfoFile()) {
					if (sendSupportInfoToWebservice()) {
						messageBoxCreator.showInfoDialog(supportInfoName + " erfolgreich versendet." + " \nBOL-ID: " + bolId);
						moveKommentarFileToNachrichtenSupportDirectory();
					} else {
						deleteKommentarFile();
						showErrorMessage();
					}
				} else {
					deleteKommentarFile();
					messageBoxCreator.showInfoDialog("Sie haben den Versand des Pakets '" + supportInfoFile.getFilename()
					+ "' abgebrochen!");
					supportInfoFile.delete();
				}
			} catch (Exception e) {
				logger.error("Fehler beim Versenden der SupportInfo '" + supportInfoName + "!'", e);
				showErrorMessage();
			}
		} else {
			logger.info("Kein Versand der Supportinfo, da die Kommentar-Eingabe abgebrochen wurde!");
		}
	}

	private void showErrorMessage() {
		messageBoxCreator.showInfoDialog("Das Paket '" + supportInfoFile.getFilename() + "' konnte NICHT erfolgreich versendet werden. " + "\n\n"
				+ "Die Daten wurden im Verzeichnis '" + supportInfoFile.getFullPath() + "' abgelegt stehen dort bereit.");
	}

	private boolean sendSupportInfoToWebservice() {

		// Both values are read once into finals so the anonymous runnable can use them.
		final String begruendung = supportInfoKommentarFile.getSupportinfoKommentar();
		final String mail = supportInfoKommentarFile.getEmailAdresse();

		// Reset so that a previous successful run cannot make this one look successful.
		isSendingSucceeds = false;

		messageBoxCreator.showProgressDialog(supportInfoName + " wird versendet", new Runnable() {
			@Override
			public void run() {
				try {
					AsdUser asdUser = asdUserGenerator.generateAsdUser(false);

					// ergänze mit Kommentar des Benutzers
					asdUser.setBegruendung(begruendung);
					// The e-mail is set only when the comment dialog collected one, that is, when
					// the master data had none.
					if (mail != null && !mail.isEmpty()) {
						asdUser.setEmail(mail);
					}

					BolIdManager bolManager = webserviceProxy.sendDatenpaket(asdUser, supportInfoFile.toFile(), "ivksupport",
							"AS Digital Logs for IvkSupport");

					// A null manager leaves the flag false. A BOL-ID above zero counts as success;
					// zero or a negative value counts as failure.
					if (bolManager != null) {
						bolId = bolManager.getBolId();
						if (bolId > 0) {
							isSendingSucceeds = true;
							logger.info("BOL-ID Supportinfo-Versand: " + bolId);
						} else {
							isSendingSucceeds = false;
							logger.info("BOL-ID ist nicht > 0 --> beim Versand ging etwas schief!");
						}
					}

				} catch (Exception e) {
					// Upload errors are shown as a connectivity hint and count as failure, so the
					// caller deletes the comment file and leaves the package on disk.
					final String errorSummarySending = "Fehler Versand " + supportInfoName;

					logger.error(errorSummarySending, e);
					messageBoxCreator.showErrorDialog(
							"Kein Versand möglich. Bitte prüfen, ob Internetverbindung besteht.",
							errorSummarySending);
					isSendingSucceeds = false;
				}
			}

		});

		return isSendingSucceeds;
	}

	private boolean createKommentarFile() {
		// Opens the comment dialog; a false result stops the whole send.
		return supportInfoKommentarFile.createSupportInfoKommentarDialog();
	}
}
