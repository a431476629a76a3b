/*
 * Checks whether a user number and year may reach personal data by looking at the file system. It
 * first looks for the year directory under the data root, then for a "pi" plus number subdirectory
 * inside it, and only then hands over to LoginUtil.verify. verifyAccess must be called before the
 * three getters, which only read the flags and message it leaves in instance fields.
 */
package de.evvomex.invekos.gisap.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;

import org.apache.log4j.Logger;

public class FileSystemBasedPiDatenAccessVerifier implements PiDatenAccessVerifier {

	private static Logger logger = Logger.getLogger(FileSystemBasedPiDatenAccessVerifier.class);

	private final IvkGISFileManager fileManager;

	private final LoginUtil loginUtil;

	private final FileUtil fileUtil;

	/**
	 * Written only on the two missing-directory branches and read through
	 * getProvidedCredentialsErrorMessage.
	 */
	private String errorMessage;

	private boolean isAccessPossible;

	private boolean areProvidedCredentialsValid;

	@Inject
	public FileSystemBasedPiDatenAccessVerifier(IvkGISFileManager fileManager, LoginUtil loginUtil, FileUtil fileUtil) {
		this.fileManager = fileManager;
		this.loginUtil = loginUtil;
		this.fileUtil = fileUtil;
	}

	public void verifyAccess(String benutzernummer, String year) {
		// Both flags start true on each call, so each branch clears only the one it fails: a
		// missing directory clears areProvidedCredentialsValid, while a failed LoginUtil.verify
		// clears isAccessPossible.
		isAccessPossible = true;
		areProvidedCredentialsValid = true;
		// The file manager converts the number to four digits before it is used, so the directory
		// checked is "pi" followed by that converted value.
		benutzernummer = fileManager.convertStringToFourDigitString(benutzernummer);

		String pidatenDir = fileManager.getPiDataRootDir() + File.separator + year + File.separator;
		if (fileUtil.exists(pidatenDir)) {
			logger.debug("Verzeichnis 'pidaten' gibt's schon! Gibt es auch schon den Unterordner mit der eingegbenen BNR?");
			String piDir = pidatenDir + "pi" + benutzernummer;
			if (fileUtil.exists(piDir)) {
				logger.debug("Verzeichnis 'pi" + benutzernummer + "' wurde gefunden.");
				// Reached only when both directories exist; only a successful verify marks the
				// user as logged in.
				if (!loginUtil.verify(benutzernummer, year)) {
					logger.info("Benutzerdaten konnten nicht verifiziert werden!");
					isAccessPossible = false;
				} else {
					logger.info("Benutzerdaten wurden erfolgreich verifiziert.");
					loginUtil.setUserLoggedIn(true);
				}
			} else {
				logger.info("Verzeichnis 'pi" + benutzernummer + "' gibt es nicht!");
				errorMessage = "Eingegebene Benutzernummer unbekannt.";
				areProvidedCredentialsValid = false;
			}
		} else {
			logger.info("Verzeichnis 'pidaten' gibt es f\u00fcr das angegebene Jahr '" + year + "' nicht!");
			errorMessage = "Keine Daten f\u00fcr angegebenes Jahr vorhanden!";
			areProvidedCredentialsValid = false;
		}
	}

	public boolean areProvidedCredentialsValid() {
		return areProvidedCredentialsValid;
	}

	public String getProvidedCredentialsErrorMessage() {
		return errorMessage;
	}

	public boolean isAccessPossibleForProvidedCredentials() {
		return isAccessPossible;
	}


}
