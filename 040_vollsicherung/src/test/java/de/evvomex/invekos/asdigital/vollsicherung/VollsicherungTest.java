/*
 * Checks Vollsicherung archives. The checksum over an unzipped Vollsicherung stays the same when
 * recomputed and differs once VollsicherungDaten.zip is altered. Zipping the data also leaves the
 * source directories in place when writing the archive fails. Real FileUtil, ZipFileUtil and
 * CheckSumTool work on temporary folders.
 */
package de.evvomex.invekos.asdigital.vollsicherung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.evvomex.invekos.asdigital.vollsicherung.creation.VollsicherungFileProvider;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The checksum a Vollsicherung carries in its "<version>.info": taken over the inner
 * VollsicherungDaten.zip, it still matches after the round trip and no longer after a change.
 */
public class VollsicherungTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void checksumOfVollsicherungDatenCatchesManipulation() throws IOException {
		SessionInfoContainer sic = new SessionInfoContainer();
		sic.setAntragsJahr(2024);
		// The root ends in pidaten plus a separator, and its year folder 2024 holds pi0042 with
		// one dbf file.
		sic.setPiDataRootDir(tmp.getRoot().getPath() + File.separator + "pidaten" + File.separator);
		File pidaten = tmp.newFolder("pidaten", "2024");
		write(new File(pidaten, "pi0042/schlag_pi0042.dbf"), "felder");
		File antraege = tmp.newFolder("Antraege2024");
		write(new File(antraege, "pi0042_Muster/Datensicherung/a.bkp"), "bkp");
		sic.setAntragsdatenDesktopDir(antraege.getPath() + File.separator);
		FileUtil fileUtil = new FileUtil();

		Vollsicherung vollsicherung = new Vollsicherung(new DateTimeTool(), sic, new ZipFileUtil(), fileUtil);
		vollsicherung.generateNameWithTimestamp();
		String unzipped = vollsicherung.getAbsolutePathOfUnzippedFile();
		// as VollsicherungCreator fills it (its info file needs the running product's version)
		for (File piDir : new VollsicherungFileProvider(sic).getFilesFromPidatenDir(null)) {
			fileUtil.copyDirectoryToDir(piDir, new File(unzipped + "pidaten/2024"));
		}
		new File(unzipped + "Antraege2024").mkdirs();
		vollsicherung.setPidatenDirInVollsicherung(unzipped + "pidaten" + File.separator);
		vollsicherung.setAntraegeDirInVollsicherung(unzipped + "Antraege2024" + File.separator);
		// Packs the pidaten and Antraege directories set above into VollsicherungDaten.zip, which
		// containsZipFile then confirms.
		vollsicherung.zipVollsicherungDaten();
		assertTrue(vollsicherung.containsZipFile());

		VollsicherungChecksumCreator checksumCreator = new VollsicherungChecksumCreator(new CheckSumTool());
		String checksum = checksumCreator.createChecksumForUnzippedVollsicherung(unzipped, false);
		// The info file is written before the checksum is recomputed. An equal result shows that
		// the info file itself does not change the checksum.
		write(new File(unzipped + "1.24.0.info"), checksum);
		assertEquals(checksum, checksumCreator.createChecksumForUnzippedVollsicherung(unzipped, false));

		// Overwriting the inner zip must change the checksum.
		write(new File(unzipped + "VollsicherungDaten.zip"), "verändert");
		assertNotEquals(checksum, checksumCreator.createChecksumForUnzippedVollsicherung(unzipped, false));
	}

	@Test
	public void directoriesStayWhenTheArchiveCannotBeCompleted() throws IOException {
		File pidaten = tmp.newFolder("Vollsicherung", "pidaten");
		File antraege = tmp.newFolder("Vollsicherung", "Antraege2024");
		// a full disk: the central directory written on completing the archive fails
		Files.createSymbolicLink(new File(pidaten.getParentFile(), "VollsicherungDaten.zip").toPath(), Paths.get("/dev/full"));
		VollsicherungDaten daten = new VollsicherungDaten(new ZipFileUtil(), new FileUtil());
		daten.setAbsolutePath(pidaten.getParent());
		daten.setPidatenDirInVollsicherung(pidaten.getPath());
		daten.setAntraegeDirInVollsicherung(antraege.getPath());

		try {
			daten.zipVollsicherungDaten();
			// fail() throws an AssertionError, which is not an Exception, so the catch below
			// cannot hide a missing failure.
			fail();
		} catch (Exception expected) {
		}
		// Both source directories must still exist after the failed zip.
		assertTrue(pidaten.exists() && antraege.exists());
	}

	private static void write(File f, String text) throws IOException {
		// Creates missing parent directories, so callers can name nested paths that do not exist
		// yet.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}
}
