/*
 * Checks that plausi statuses survive a new login through an encrypted checkfile. Several status
 * objects share one PlausistatusCheckfile, and each writes its own result into it. A fresh
 * checkfile with the same password hash, read through InitializerPlausistatusHandler, restores the
 * statuses, and the icon follows each status: check.png for true, error.png for false. With no
 * file, initialization sets every status to false, and a GA status forced to OK is written as OK
 * whatever it was set to.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plausi status file pi<id>_check.cry: the statuses written after a check are read back
 * encrypted at the next login, and the tile icon follows them.
 */
public class PlausistatusCheckfileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SessionInfoContainer session;

	@Before
	public void setUp() {
		// The orig data dir and the filesystem id "42" together give the file name pi42_check.cry
		// that the first test expects.
		session = new SessionInfoContainer();
		session.setPiOrigDataDir(tmp.getRoot().getPath());
		session.setFilesystemId("42");
	}

	/**
	 * Each call builds a new cryptor and checkfile, so a second instance can only learn the
	 * statuses from disk; the same hash is passed both times.
	 */
	private PlausistatusCheckfile checkfile(String passwordHash) {
		FileCryptor cryptor = new FileCryptor();
		cryptor.setPasswordHash(passwordHash);
		return new PlausistatusCheckfile(session, cryptor);
	}

	@Test
	public void statusWrittenAfterChecksIsReadBackAtNextLogin() throws Exception {
		PlausistatusCheckfile file = checkfile("hash");
		FnnPlausistatus fnn = new FnnPlausistatus(file);
		fnn.setCurrentStatus(true);
		fnn.writeStatusToFile();
		StammdatenPlausistatus sd = new StammdatenPlausistatus(file);
		sd.setCurrentStatus(false);
		sd.writeStatusToFile();
		GaPlausistatus ga = new GaPlausistatus(file);
		ga.setCurrentStatus(true);
		ga.writeStatusToFile();

		// only the encrypted file stays, no plain text copy
		assertArrayEquals(new String[] { "pi42_check.cry" }, tmp.getRoot().list());
		// ISO_8859_1 maps every byte to one char, so any ciphertext decodes without error before
		// the plain-text search.
		String inhalt = new String(Files.readAllBytes(new File(tmp.getRoot(), "pi42_check.cry").toPath()), StandardCharsets.ISO_8859_1);
		assertFalse(inhalt.contains("CheckResult"));

		PlausistatusCheckfile nextLogin = checkfile("hash");
		FnnPlausistatus fnnNeu = new FnnPlausistatus(nextLogin);
		GaPlausistatus gaNeu = new GaPlausistatus(nextLogin);
		StammdatenPlausistatus sdNeu = new StammdatenPlausistatus(nextLogin);
		// The handler takes the statuses in the order fnn, ga, sd, which differs from the order in
		// which they were written.
		new InitializerPlausistatusHandler(nextLogin, fnnNeu, gaNeu, sdNeu).initialize();

		assertTrue(fnnNeu.getCurrentStatus());
		assertTrue(gaNeu.getCurrentStatus());
		assertFalse(sdNeu.getCurrentStatus());
		assertEquals("icons/check.png", gaNeu.getIconForCurrentStatus());
		assertEquals("icons/error.png", sdNeu.getIconForCurrentStatus());
	}

	@Test
	public void withoutCheckfileEveryStatusIsNotOk() throws Exception {
		PlausistatusCheckfile file = checkfile("hash");
		FnnPlausistatus fnn = new FnnPlausistatus(file);
		fnn.setCurrentStatus(true);
		GaPlausistatus ga = new GaPlausistatus(file);
		ga.setCurrentStatus(true);
		// sd is never set, so it is only passed along; its status is not asserted.
		StammdatenPlausistatus sd = new StammdatenPlausistatus(file);

		new InitializerPlausistatusHandler(file, fnn, ga, sd).initialize();

		assertFalse(fnn.getCurrentStatus());
		assertFalse(ga.getCurrentStatus());
		assertEquals("icons/error.png", fnn.getIconForCurrentStatus());
	}

	@Test
	public void forcedGaStatusIsWrittenAsOk() {
		PlausistatusCheckfile file = checkfile("hash");
		GaPlausistatus ga = new GaPlausistatus(file);
		// The force comes before setCurrentStatus(false), yet the file still records true under
		// the key "GA".
		ga.forceStatusAlwaysOK();
		ga.setCurrentStatus(false);
		ga.writeStatusToFile();

		assertTrue(file.getPlausicheckResult("GA"));
		assertEquals("icons/check.png", ga.getIconForCurrentStatus());
	}
}
