/*
 * Exercises LoginManager and LoginUtil on real encrypted files below a temporary folder for user
 * 0042 and one year. setUp writes an encrypted Betriebsstamm holding the initial password hash.
 * Each test then creates, rewrites or deletes the login file and logs in through authenticateUser,
 * with PasswordUtil mocked so its createLoginFile call can be verified rather than performed. The
 * last test covers PasswordSafeBasedPiDatenAccessVerifier with an unavailable safe and with one
 * that supplies an initial password hash.
 */
package de.evvomex.invekos.asdigital.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.ASSpezifischerFileCryptorInitializer;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.files.PiDatenDirectoryInfo;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.PasswordSafe;
import de.evvomex.invekos.gisap.util.misc.UnavailabePasswordSafe;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Login with Benutzernummer, year and password against the encrypted login file orig/pi<id>.cry,
 * the first login with the initial password from the Betriebsstamm, the reset of a forgotten
 * password and the passwordless login of the Amtsversion.
 */
public class LoginTest {

	/**
	 * Stored as the SHA-1 hash because the login code in these tests receives hashes, never plain
	 * passwords.
	 */
	private static final String INIT_PW_HASH = CryptoUtil.getHashSHA1("start123");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Antragsteller antragsteller = new Antragsteller();
	private final PasswordUtil passwordUtil = mock(PasswordUtil.class);
	private IvkGISFileManager fileManager;
	private LoginUtil loginUtil;
	private LoginManager loginManager;
	private File piDir;

	@Before
	public void setUp() throws Exception {
		final String root = tmp.getRoot().getPath() + File.separator;
		// Overriding getPiDataRootDir puts every path the manager derives, such as getPiDataDir
		// and getLoginFile, below the temporary folder.
		fileManager = new IvkGISFileManager(new OSDetector()) {
			@Override
			public String getPiDataRootDir() {
				return root;
			}
		};
		piDir = new File(fileManager.getPiDataDir("0042", 2024));
		// The orig subfolder must exist before a login file can be encrypted into it.
		new File(piDir, "orig").mkdirs();
		AppConfiguration appConf = mock(AppConfiguration.class);
		// The field name under which the Betriebsstamm stores the initial password hash; it
		// matches the initPw key written below.
		when(appConf.getInitPasswdField()).thenReturn("initPw");
		FileProvider fileProvider = mock(FileProvider.class);
		File betriebsstamm = new File(piDir, "pi.properties.cry");
		when(fileProvider.getAntragsdatenFile("0042", 2024)).thenReturn(betriebsstamm);
		// The Betriebsstamm is encrypted with the initial password hash as key and also contains
		// that hash under initPw.
		writeEncrypted(betriebsstamm, "as_id=42\nNAME=Muster\ninitPw=" + INIT_PW_HASH + "\n", INIT_PW_HASH);
		loginUtil = new LoginUtil(null, null, null, fileManager, appConf, antragsteller, fileProvider, null,
				new FileCryptor(), new FileUtil());
		loginManager = new LoginManager(antragsteller, fileManager, loginUtil, passwordUtil, new FileCryptor());
	}

	private void writeEncrypted(File target, String content, String passwordHash) throws Exception {
		File plain = tmp.newFile();
		Files.writeString(plain.toPath(), content);
		FileCryptor cryptor = new FileCryptor();
		cryptor.setPasswordHash(passwordHash);
		// encrypt reports success as a boolean, checked so that a failed write stops the test here
		// instead of in a later login.
		assertTrue(cryptor.encrypt(plain.getPath(), target.getPath()));
	}

	private boolean login(String password) throws Exception {
		// Each attempt starts from a logged-out applicant, since the same Antragsteller is reused
		// across several logins in one test.
		antragsteller.setLoggedIn(false);
		return loginManager.authenticateUser("0042", 2024, CryptoUtil.getHashSHA1(password));
	}

	@Test
	public void loginWithBnrYearAndPassword() throws Exception {
		// The login file is keyed by the user's own password hash and stores the initial hash,
		// which login copies into the applicant on success.
		writeEncrypted(new File(fileManager.getLoginFile("0042", 2024)), "initPw=" + INIT_PW_HASH,
				CryptoUtil.getHashSHA1("geheim2024"));

		assertFalse(login("falsch"));
		assertTrue(login("geheim2024"));
		assertEquals(INIT_PW_HASH, antragsteller.getInitialPasswordHash());
		assertEquals(CryptoUtil.getHashSHA1("geheim2024"), antragsteller.getEncodedPasswd());
		// The login file already exists, so no new one is created.
		verify(passwordUtil, never()).createLoginFile(anyString(), anyString(), org.mockito.ArgumentMatchers.anyInt());
	}

	@Test
	public void firstLoginWithInitialPasswordSetsNewPassword() throws Exception {
		// Without a login file, a wrong password fails and triggers no login file creation.
		assertFalse(login("falsch"));
		verify(passwordUtil, never()).createLoginFile(anyString(), anyString(), org.mockito.ArgumentMatchers.anyInt());

		assertTrue(login("start123"));
		// PasswordUtil is a mock, so no login file is written here; the test writes it itself
		// further down with writeToFile.
		verify(passwordUtil).createLoginFile(INIT_PW_HASH, "0042", 2024);
		// PasswordManager refuses a new password equal to this one (the initial password)
		assertEquals(INIT_PW_HASH, antragsteller.getEncodedPasswd());
		// what PasswordManager writes on OK with the new password
		assertTrue(loginUtil.writeToFile(CryptoUtil.getHashSHA1("neu2024"), INIT_PW_HASH, "0042", 2024));

		assertTrue(login("neu2024"));
		assertEquals(INIT_PW_HASH, antragsteller.getInitialPasswordHash());
		assertFalse("the decrypted Betriebsstamm must not stay in the pi folder", new File(piDir, "pi.properties").exists());
	}

	@Test
	public void forgottenPasswordIsResetWithInitialPassword() throws Exception {
		writeEncrypted(new File(fileManager.getLoginFile("0042", 2024)), "initPw=" + INIT_PW_HASH,
				CryptoUtil.getHashSHA1("vergessen"));

		// the steps of PasswordReset.okPressed
		assertFalse(loginUtil.checkIfInitialPasswordIsValid(CryptoUtil.getHashSHA1("falsch"), "0042", 2024));
		// A valid initial password is the precondition for the reset; the old login file is then
		// deleted and rewritten with the new hash.
		assertTrue(loginUtil.checkIfInitialPasswordIsValid(INIT_PW_HASH, "0042", 2024));
		File loginFile = loginUtil.getLoginFile("0042", 2024);
		assertTrue(loginFile.delete());
		assertTrue(loginUtil.writeToFile(CryptoUtil.getHashSHA1("wieder2024"), INIT_PW_HASH, "0042", 2024));

		assertFalse(login("vergessen"));
		assertTrue(login("wieder2024"));
	}

	@Test
	public void amtsversionWithoutPasswordSafeRefusesPasswordlessLogin() throws Exception {
		PasswordSafeBasedPiDatenAccessVerifier unavailable = new PasswordSafeBasedPiDatenAccessVerifier(
				new UnavailabePasswordSafe(), antragsteller, loginUtil, loginManager, mock(PiDatenDirectoryInfo.class),
				mock(ASSpezifischerFileCryptorInitializer.class));
		// verifyAccess takes the year as a String, unlike authenticateUser.
		unavailable.verifyAccess("0042", "2024");
		assertFalse(unavailable.isAccessPossibleForProvidedCredentials());
		assertEquals("Passwortsafe ist nicht verfügbar. Keine Anmeldung möglich!",
				unavailable.getProvidedCredentialsErrorMessage());

		// a safe that knows the applicant: no pi folder yet, so the initial data package is requested
		PasswordSafe safe = mock(PasswordSafe.class);
		when(safe.isAvailable()).thenReturn(true);
		when(safe.retrieveInitialPasswordHash("0043")).thenReturn(INIT_PW_HASH);
		ASSpezifischerFileCryptorInitializer cryptorInitializer = mock(ASSpezifischerFileCryptorInitializer.class);
		PasswordSafeBasedPiDatenAccessVerifier verifier = new PasswordSafeBasedPiDatenAccessVerifier(safe,
				antragsteller, loginUtil, loginManager, mock(PiDatenDirectoryInfo.class), cryptorInitializer);
		verifier.verifyAccess("0043", "2024");
		assertTrue(verifier.isAccessPossibleForProvidedCredentials());
		assertTrue(antragsteller.isInitialDataUpdateNeeded());
		assertEquals("0043", antragsteller.getBenutzernummerForInitialUpdate());
		assertEquals(INIT_PW_HASH, antragsteller.getInitialPasswordHash());
		// On success the verifier sets the key of the AS-specific file cryptor exactly once.
		verify(cryptorInitializer).setKeyOfASSpecificFileCryptor();
	}
}
