/*
 * Tests DirectoryBasedUpdateServer against a folder rebuilt before each test under
 * LOCAL_UPDATE_SERVER_DIRECTORY. The folder holds one software update, one general data update
 * under Allgemein and one account update under bnrhash/pwhash. Data listings join the general
 * updates with those of the matching account folder. Downloads return the file's bytes and its
 * checksum.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.inject.Guice;

import de.evvomex.invekos.asdigital.webserviceclient.SoftwareUpdate;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * USE_LOCAL_UPDATE_SERVER: the updates come from the folder LOCAL_UPDATE_SERVER_DIRECTORY (set for the tests
 * in the pom), laid out as ProgrammUpdates, DatenUpdates/Allgemein and DatenUpdates/<BNR-Hash>/<PW-Hash>.
 */
public class DirectoryBasedUpdateServerTest {

	private final File ordner = new File(System.getenv("LOCAL_UPDATE_SERVER_DIRECTORY"));
	private DirectoryBasedUpdateServer server;

	@Before
	public void updateFolder() throws IOException {
		// Cleared first because InitialDataDownloadTest writes into the same environment folder,
		// and leftovers would show up in the listings.
		FileUtils.deleteDirectory(ordner);
		write("ProgrammUpdates/asdigital_1.25.0.zip", "software");
		write("DatenUpdates/Allgemein/kulissen.zip", "allgemein");
		write("DatenUpdates/bnrhash/pwhash/hinweis.zip", "speziell");
		server = Guice.createInjector().getInstance(DirectoryBasedUpdateServer.class);
	}

	@After
	public void clean() throws IOException {
		FileUtils.deleteDirectory(ordner);
	}

	@Test
	public void listsAndServesTheUpdatesOfTheFolderWithTheirChecksum() throws IOException {
		assertEquals(List.of("asdigital_1.25.0.zip"), names(server.listAvailableSoftwareUpdates()));
		// General updates come first, then those of the account folder.
		assertEquals(List.of("kulissen.zip", "hinweis.zip"), names(server.listAvailableDataUpdates("bnrhash", "pwhash")));
		// A wrong password hash yields only the general updates, without an error.
		assertEquals(List.of("kulissen.zip"), names(server.listAvailableDataUpdates("bnrhash", "anderes")));

		Softwarepackage paket = server.downloadDataUpdate("bnrhash", "hinweis.zip", "pwhash");

		assertArrayEquals("speziell".getBytes(StandardCharsets.UTF_8), paket.getFile());
		// The checksum must equal the one CheckSumTool computes for the file on disk.
		assertEquals(new CheckSumTool().getCheckSum(new File(ordner, "DatenUpdates/bnrhash/pwhash/hinweis.zip")), paket.getChecksum());
	}

	@Test(expected = IllegalArgumentException.class)
	public void namesLeavingTheFolderAreRefused() {
		// The ".." would lead from ProgrammUpdates into DatenUpdates; such a name must be refused
		// with IllegalArgumentException instead of being served.
		server.downloadSoftwareUpdate("bnrhash", "../DatenUpdates/Allgemein/kulissen.zip");
	}

	private static List<String> names(List<SoftwareUpdate> updates) {
		return updates.stream().map(SoftwareUpdate::getName).collect(Collectors.toList());
	}

	private void write(String path, String text) throws IOException {
		FileUtils.writeStringToFile(new File(ordner, path), text, StandardCharsets.UTF_8);
	}
}
