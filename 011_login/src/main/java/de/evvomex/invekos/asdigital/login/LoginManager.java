/*
 * Authenticates a user for a year and records the result on the shared Antragsteller. If an
 * encrypted login file exists, it is decrypted with the password hash into a temporary file whose
 * initPw line sets the login state. Otherwise the initial password is checked, and on success a
 * login file is written so later logins take the first path. initialDataPackageNeeded only flags
 * Antragsteller for a later initial data download.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class LoginManager {

	private final Antragsteller antragsteller;
	private final IvkGISFileManager ivkGISFileManager;
	private final LoginUtil loginUtil;
	private final PasswordUtil passwordUtil;
	private final FileCryptor fileCryptor;
	private final Logger logger = Logger.getLogger(LoginManager.class);

	@Inject
	public LoginManager(
		Antragsteller antragsteller,
		IvkGISFileManager ivkGISFileManager,
		LoginUtil loginUtil,
		PasswordUtil passwordUtil,
		FileCryptor fileCryptor) {

		this.antragsteller = antragsteller;
		this.ivkGISFileManager = ivkGISFileManager;
		this.loginUtil = loginUtil;
		this.passwordUtil = passwordUtil;
		this.fileCryptor = fileCryptor;
	}

	/**
	 * Authenticates the user for the provided file system ID, year, and password hash.
	 * <p>
	 * The file system ID and year parameters identify the logon file. The password hash is a SHA1 hashed
	 * representation of the user's password.
	 *
	 * @param filesystemId
	 *                the file system ID which identifies the logon file
	 * @param jahr
	 *                the year of the logon information
	 * @param encPw
	 *                the password hash
	 * @return <code>true</code>, if the authentication succeeded or <code>false</code> if it didn't succeed
	 * @throws DAOException
	 */
	public boolean authenticateUser(
		String filesystemId,
		int jahr,
		String encPw) throws DAOException {

		// If the given file system ID in combination with the given year already exists as logon file
		if (loginUtil.checkIfLoginFileExists(filesystemId, jahr, encPw)) {
			// Any failure while setting the hash or decrypting is logged and not rethrown; the
			// method then returns whatever login state Antragsteller already has.
			try {
				String formattedAsID = ivkGISFileManager.convertStringToFourDigitString(filesystemId);
				File loginFile = new File(ivkGISFileManager.getLoginFile(formattedAsID, jahr));
				// The password hash is the decryption key, so it must be set before decrypt. The
				// plaintext goes to a sibling file with a .tmp suffix.
				this.fileCryptor.setPasswordHash(encPw);
				this.fileCryptor.decrypt(loginFile.getAbsolutePath(), loginFile.getAbsolutePath() + ".tmp");
				FileReader fr = null;
				BufferedReader br = null;
				try {
					fr = new FileReader(loginFile.getAbsolutePath() + ".tmp");
					br = new BufferedReader(fr);
					String line = "";
					while ((line = br.readLine()) != null) {
						// A line such as "initPw=abc" gives "abc" as the initial password hash and
						// marks the user logged in. Any other line clears the logged-in flag.
						if (line.startsWith("initPw")) {
							antragsteller.setLoggedIn(true);
							String hashedInitPw = line.split("=")[1].trim();
							antragsteller.setInitialPasswordHash(hashedInitPw);
							antragsteller.setEncodedPasswd(encPw);
						} else {
							antragsteller.setLoggedIn(false);
						}
					}
				} catch (IOException e) {
					this.logger.error("Fehler bei Passwortprüfung", e);
				} finally {
					try {
						if (fr != null) {
							fr.close();
						}
						if (br != null) {
							br.close();
						}
						// The decrypted copy is deleted in finally so the plaintext is removed
						// even after a read error.
						new File(loginFile.getAbsolutePath() + ".tmp").delete();
					} catch (IOException e) {
						this.logger.error("tmp-Datei konnte nicht gelöscht werden!", e);
					}
				}

			} catch (Exception e) {
				this.logger.error(
					"Fehler beim Setzen des zu verwendenden PasswortHashes oder beim Entschlüsseln der Datei!",
					e);
			}
		} else {
			// With no login file, only the initial password is checked. On success, a login file
			// encrypted under this hash is created for the next login.
			boolean initialPwIsValid = this.loginUtil.checkIfInitialPasswordIsValid(encPw, filesystemId, jahr);
			if (initialPwIsValid) {
				this.loginUtil.setLoggedIn(true);
				// the initial password is the old one the new password must differ from
				antragsteller.setEncodedPasswd(encPw);
				this.passwordUtil.createLoginFile(encPw, filesystemId, jahr);
			}
		}
		// The result is always read from Antragsteller, whichever branch ran.
		return antragsteller.isLoggedIn();
	}

	public void initialDataPackageNeeded(
		String benutzernummerWithLeadingZeros,
		String passwordHash,
		int jahr) {

		// Delegates unchanged; the hash is stored as given, not hashed again.
		initialDataPackageNeededForHashedPassword(benutzernummerWithLeadingZeros, passwordHash, jahr);
	}

	public void initialDataPackageNeededForHashedPassword(
		String benutzernummerWithLeadingZeros,
		String passwordHash,
		int jahr) {

		// Stores the BNR both as given and as a SHA-1 hash, together with the initial password
		// hash and the year.
		this.antragsteller.initialDataUpdateIsNeeded(true);
		this.antragsteller.setBenutzernummerForInitialUpdate(benutzernummerWithLeadingZeros);
		this.antragsteller.setCryptedBenutzernummerForInitialUpdate(
			CryptoUtil.getHashSHA1(benutzernummerWithLeadingZeros));
		this.antragsteller.setInitialPasswordHash(passwordHash);
		this.antragsteller.setJahrForInitialUpdate(jahr);
	}
}
