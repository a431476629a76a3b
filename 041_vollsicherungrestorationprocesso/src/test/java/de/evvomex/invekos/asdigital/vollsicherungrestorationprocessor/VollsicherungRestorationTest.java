/*
 * Tests that restoring a Vollsicherung replaces only the chosen applicant's pidaten folder and
 * copies its Antraege data. The replaced folder is kept under a name ending in the backup folder's
 * name. When the backup has no Antraege folder or a copy fails, the live data must stay exactly as
 * it was. Each test builds a backup tree and a live tree in a temporary folder, runs one processor
 * from processor(), and reads files back to compare their contents.
 */
package de.evvomex.invekos.asdigital.vollsicherungrestorationprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The restoration processor (run as vollsicherungRestorationProcessor.jar while the program is
 * closed) puts the chosen applicants of an unzipped Vollsicherung into pidaten/<year> and the
 * Antraege folder; the data it replaces is kept as <dir>_<Vollsicherung>.
 */
public class VollsicherungRestorationTest {

	/**
	 * A new temporary folder is made for each test and removed after it, so no test sees files
	 * left by another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File sicherung;
	private File pidaten;
	private File antraege;

	@Before
	public void createDataAndSicherung() throws IOException {
		// This folder's name is the suffix of the kept copy, e.g. pi0042 is kept as
		// pi0042_Vollsicherung_01022024-101010.
		sicherung = tmp.newFolder("Vollsicherung_01022024-101010");
		write(new File(sicherung, "pidaten/2024/pi0042/schlag_pi0042.dbf"), "gesichert");
		write(new File(sicherung, "pidaten/2024/pi0043/schlag_pi0043.dbf"), "gesichert 43");
		// Only applicant 0042 has Antraege data in the backup.
		write(new File(sicherung, "Antraege2024/pi0042_Muster/Datensicherung/a.bkp"), "bkp");
		pidaten = tmp.newFolder("pidaten");
		// Live files hold different text from the backup ("aktuell" vs "gesichert"), so each
		// assertion can tell which copy ended up where.
		write(new File(pidaten, "2024/pi0042/schlag_pi0042.dbf"), "aktuell");
		write(new File(pidaten, "2024/pi0043/schlag_pi0043.dbf"), "aktuell 43");
		// Starts empty, so anything found here afterwards came from the restore.
		antraege = tmp.newFolder("Antraege2024");
	}

	@Test
	public void chosenApplicantIsRestoredAndReplacedDataKept() throws IOException {
		assertTrue(processor("0042").restoreVollsicherung());

		assertEquals("gesichert", read(new File(pidaten, "2024/pi0042/schlag_pi0042.dbf")));
		assertEquals("aktuell", read(new File(pidaten, "2024/pi0042_" + sicherung.getName() + "/schlag_pi0042.dbf")));
		// Applicant 0043 was not chosen, so its live data must be untouched even though the backup
		// holds it too.
		assertEquals("aktuell 43", read(new File(pidaten, "2024/pi0043/schlag_pi0043.dbf")));
		assertEquals("bkp", read(new File(antraege, "pi0042_Muster/Datensicherung/a.bkp")));
	}

	@Test
	public void sicherungWithoutAntraegeIsRolledBack() throws IOException {
		// Without the backup's Antraege2024 folder the restore must fail, leave pi0042 in place
		// and leave no kept copy behind.
		deleteTree(new File(sicherung, "Antraege2024"));

		assertFalse(processor("0042").restoreVollsicherung());

		assertEquals("aktuell", read(new File(pidaten, "2024/pi0042/schlag_pi0042.dbf")));
		assertFalse(new File(pidaten, "2024/pi0042_" + sicherung.getName()).exists());
	}

	@Test
	public void failedCopyMovesDataAsideBackToItsPlace() throws IOException {
		deleteTree(new File(sicherung, "pidaten/2024/pi0042"));
		// A plain file now sits where the backup's pi0042 directory was, so copying it as a
		// directory fails.
		write(new File(sicherung, "pidaten/2024/pi0042"), "kein Verzeichnis");

		assertFalse(processor("0042").restoreVollsicherung());

		assertEquals("aktuell", read(new File(pidaten, "2024/pi0042/schlag_pi0042.dbf")));
		assertFalse(new File(pidaten, "2024/pi0042_" + sicherung.getName()).exists());
	}

	/**
	 * Argument order: backup folder, pidaten, Antraege folder, temporary root, year and chosen
	 * applicant id.
	 */
	private VollsicherungRestorationProcessor processor(String chosen) {
		return new VollsicherungRestorationProcessor(new String[] { sicherung.getPath(), pidaten.getPath(),
				antraege.getPath(), tmp.getRoot().getPath(), "2024", chosen, "HIDDEN_PARAM_PLACEHOLDER" });
	}

	/**
	 * Deletes depth-first, because File.delete does not remove a non-empty directory; listFiles
	 * returns null for a plain file, which ends the recursion.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	private static void write(File f, String text) throws IOException {
		// Creates any missing parent directories, so nested paths can be written in one call.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	private static String read(File f) throws IOException {
		return Files.readString(f.toPath());
	}
}
