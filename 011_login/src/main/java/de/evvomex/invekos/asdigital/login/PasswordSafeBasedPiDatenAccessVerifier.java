/*
 * Decides whether a user number and year may log in, using a password safe that returns an initial
 * password hash per user number. verifyAccess resets its result state, looks up the hash, stores
 * it on the shared Antragsteller and initialises the file cryptor key. It then either verifies the
 * existing data directory through LoginUtil, or asks LoginManager for an initial data package when
 * the directory is absent. Callers read the outcome through the three getters, which reflect only
 * the latest call.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ASSpezifischerFileCryptorInitializer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.PiDatenDirectoryInfo;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.login.PiDatenAccessVerifier;
import de.evvomex.invekos.gisap.util.misc.PasswordSafe;

import org.apache.log4j.Logger;

public class PasswordSafeBasedPiDatenAccessVerifier implements PiDatenAccessVerifier {
	private static Logger logger = Logger.getLogger(PasswordSafeBasedPiDatenAccessVerifier.class);

	private final PasswordSafe passwordSafe;
	private final Antragsteller antragsteller;
	private final LoginUtil loginUtil;
	private final LoginManager loginManager;
	private final PiDatenDirectoryInfo piDatenDirectoryInfo;

	private String errorMessage;
	/**
	 * Both flags start true on each call and are only set false together in
	 * denyAccessAndInvalidateCredentials, so they always hold the same value.
	 */
	private boolean isAccessPossible;
	private boolean areProvidedCredentialsValid;

	private final ASSpezifischerFileCryptorInitializer fileCryptorInitializer;

	@Inject
	public PasswordSafeBasedPiDatenAccessVerifier(final PasswordSafe passwordSafe,
			final Antragsteller antragsteller, final LoginUtil loginUtil,
			final LoginManager loginManager, final PiDatenDirectoryInfo piDatenDirectoryInfo,
			final ASSpezifischerFileCryptorInitializer fileCryptorInitializer) {
		this.passwordSafe = passwordSafe;
		this.antragsteller = antragsteller;
		this.loginUtil = loginUtil;
		this.loginManager = loginManager;
		this.piDatenDirectoryInfo = piDatenDirectoryInfo;
		this.fileCryptorInitializer = fileCryptorInitializer;
	}

	@Override
	public void verifyAccess(String benutzernummer, String year) {

		this.isAccessPossible = true;
		this.areProvidedCredentialsValid = true;
		this.errorMessage = null;

		if (passwordSafe.isAvailable()) {
			String passwordHash;
			try {
				// The hash is stored on the Antragsteller before the cryptor key is set; an
				// exception from any of these steps denies access and ends the call.
				passwordHash = passwordSafe.retrieveInitialPasswordHash(benutzernummer);
				antragsteller.setInitialPasswordHash(passwordHash);
				fileCryptorInitializer.setKeyOfASSpecificFileCryptor();
			} catch (Exception e) {
				denyAccessAndInvalidateCredentials(
						"Fehler bei Nutzung des Passwortsafes/Initialisierung Verschlüsselung. "
								+ "Keine Anmeldung möglich!"); //TODO lokalisieren?
				logger.error("Fehlerursache: ", e); //TODO lokalisieren?
				return;
			}
			// A null hash counts as an unknown user number; the cryptor key has already been set
			// at this point.
			if (passwordHash == null) {
				denyAccessAndInvalidateCredentials("Unbekannte Benutzernummer"); //TODO lokalisieren?
			} else {
				// Verifikation nur wenn Antragsdatenverzeichnis existiert
				if (piDatenDirectoryInfo.existsSpecificPiDatenDirectory(benutzernummer, year)) {
					if (!loginUtil.verify(benutzernummer, year)) {
						logger.info("Benutzerdaten konnten nicht verifiziert werden!"); //TODO lokalisieren?
						denyAccessAndInvalidateCredentials(
								"Benutzerdaten konnten nicht überprüft werden!"); //TODO lokalisieren?
					} else {
						logger.info("Benutzerdaten wurden erfolgreich verifiziert."); //TODO lokalisieren?
						// The user is marked as logged in only after LoginUtil.verify succeeds for
						// the existing directory.
						loginUtil.setUserLoggedIn(true);
					}
				} else {
					// Without a data directory, access stays allowed and the initial data package
					// is requested; year must be numeric here or Integer.parseInt throws.
					loginManager.initialDataPackageNeededForHashedPassword(benutzernummer,
							passwordHash, Integer.parseInt(year));
				}
			}
		} else {
			denyAccessAndInvalidateCredentials(
					"Passwortsafe ist nicht verfügbar. Keine Anmeldung möglich!"); //TODO lokalisieren?
			logger.error("Passwortsafe ist nicht verfügbar. Keine Anmeldung möglich!"); //TODO lokalisieren?
		}
	}

	private void denyAccessAndInvalidateCredentials(final String errorMessage) {
		this.isAccessPossible = false;
		this.areProvidedCredentialsValid = false;
		this.errorMessage = errorMessage;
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
