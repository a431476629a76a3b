/*
 * Tests CheckSumTool, which keeps an MD5 digest of a file as 32 lower-case hex digits in a file
 * beside it named with a .chk suffix. createMessageDigest writes that file and checkMessageDigest
 * compares it exactly. checkPIMessageDigests checks an applicant directory, including its orig
 * folder and skipping importedFiles, and records the path of the first mismatch. main with -dir
 * writes digests for the data files of a folder.
 */
package de.evvomex.invekos.gisap.checksum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MD5 ".chk" files beside an applicant's data: written by the tool, checked at start.
 */
public class CheckSumToolTest {

	/**
	 * A fresh temporary folder for each test, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CheckSumTool cst = new CheckSumTool();

	@Test
	public void fileChangedBehindTheProgramsBackIsCaughtAlsoInOrig() throws IOException {
		File pi = tmp.newFolder("pi0042");
		File orig = new File(pi, "orig");
		orig.mkdir();
		write(new File(pi, "schlag_pi0042.shp"), "schlaege");
		write(new File(orig, "schlag_pi0042.dbf"), "attribute");
		// Given no .chk file, this .cry file must not make the directory check fail.
		write(new File(pi, "pi.properties.cry"), "ohne Checksumme");
		cst.createPIDigestsForDirectory(pi.getPath());
		// orig gets its own digest run; the check of the parent directory below still covers it.
		cst.createPIDigestsForDirectory(orig.getPath());
		// importedFiles is not the program's data: it is not checked.
		File imported = new File(pi, "importedFiles");
		imported.mkdir();
		write(new File(imported, "fremd.shp"), "ohne Checksumme");

		assertFalse(new File(pi, "pi.properties.cry.chk").exists());
		assertTrue(cst.checkPIMessageDigests(pi));

		// A one-letter change, attribute to Attribute, changes the MD5, so the orig file fails and
		// its absolute path is reported.
		write(new File(orig, "schlag_pi0042.dbf"), "Attribute");
		assertFalse(cst.checkPIMessageDigests(pi));
		assertEquals(new File(orig, "schlag_pi0042.dbf").getAbsolutePath(), cst.getAbsolutePathToFileWithCheckSumError());
	}

	@Test
	public void missingOrAlteredChecksumFileFails() throws IOException {
		File shp = tmp.newFile("schlag_pi0042.shp");
		write(shp, "schlaege");
		// Without a .chk file the check fails rather than passing.
		assertFalse(cst.checkMessageDigest(shp));

		String digest = cst.createMessageDigest(shp);
		assertTrue(digest.matches("[0-9a-f]{32}"));
		assertTrue(cst.checkMessageDigest(shp));

		// The same digest followed by a newline no longer matches, so the stored text must equal
		// the digest exactly.
		write(new File(shp.getPath() + ".chk"), digest + "\n");
		assertFalse(cst.checkMessageDigest(shp));
	}

	@Test
	public void unreadableFileKeepsItsChecksumFile() throws IOException {
		File shx = tmp.newFile("schlag_pi0042.shx");
		write(shx, "index");
		String digest = cst.createMessageDigest(shx);
		shx.delete();

		// For a missing file the digest is an empty string, and the existing .chk file keeps the
		// earlier digest.
		assertEquals("", cst.createMessageDigest(shx));
		assertEquals(digest, Files.readString(new File(shx.getPath() + ".chk").toPath()));
	}

	@Test
	public void mainWritesChecksumFilesOfDataFiles() throws IOException {
		File dir = tmp.newFolder("daten");
		write(new File(dir, "flur.shp"), "geometrie");
		write(new File(dir, "Paket.ZIP"), "zip");
		write(new File(dir, "liesmich.txt"), "text");

		// Only .shp and .ZIP get checksum files; the upper-case extension still counts, and .txt
		// is skipped.
		CheckSumTool.main(new String[] { "-dir", dir.getPath() });

		assertTrue(cst.checkMessageDigest(new File(dir, "flur.shp")));
		assertTrue(cst.checkMessageDigest(new File(dir, "Paket.ZIP")));
		assertFalse(new File(dir, "liesmich.txt.chk").exists());
	}

	private static void write(File f, String text) throws IOException {
		Files.writeString(f.toPath(), text);
	}
}
