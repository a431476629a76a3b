/*
 * Checks three things about initial applicant data. UpdateServer must fetch a package from the
 * folder-based server. A package holding only file entries must unzip into its folder tree. A
 * failed later download must answer null. The server folder comes from the
 * LOCAL_UPDATE_SERVER_DIRECTORY environment variable and is wiped after every test. The client's
 * update and pidaten folders live in a per-test temporary folder. Packages sit under
 * DatenUpdates/<SHA-1 of the Benutzernummer>/<password hash>/, so that downloadInitialUpdate,
 * given the plain number "0043" and the already hashed password, finds them.
 */
package de.evvomex.invekos.asdigital.updates.initdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.localserver.DirectoryBasedUpdateServer;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdatesZipHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Initial data of a new applicant (USE_LOCAL_UPDATE_SERVER folder, set for the tests in the pom): the package
 * lies in the applicant's account folder DatenUpdates/<SHA-1 of the Benutzernummer>/<password hash>/ and comes
 * with a checksum the downloaded file passes.
 */
public class InitialDataDownloadTest {

	/**
	 * System.getenv returns null when the variable is unset, and new File((String) null) then
	 * throws NullPointerException, so the whole class depends on that variable.
	 */
	private final File ordner = new File(System.getenv("LOCAL_UPDATE_SERVER_DIRECTORY"));

	@Rule
	public TemporaryFolder ziel = new TemporaryFolder();

	@After
	public void clean() throws Exception {
		// Deletes the configured folder itself, not only its content, so a package written by one
		// test cannot be found by the next.
		FileUtils.deleteDirectory(ordner);
	}

	/** The update client on the folder-based server, with update and pidaten folders of its own. */
	private UpdateServer updateServer() throws Exception {
		// Only the update and pidaten folder lookups are stubbed. Since TemporaryFolder.newFolder
		// throws when the folder already exists, updateServer can be called only once per test.
		IvkGISFileManager fileManager = mock(IvkGISFileManager.class);
		when(fileManager.getUpdateDir()).thenReturn(ziel.newFolder("update").getPath());
		when(fileManager.getPiDataRootDir()).thenReturn(ziel.newFolder("pidaten").getPath());
		// Guice builds the directory-based server with its own dependencies; every other
		// collaborator is an unstubbed mock.
		UpdateServer server = new UpdateServer(Guice.createInjector().getInstance(DirectoryBasedUpdateServer.class),
				mock(SessionInfoContainer.class), mock(Antragsteller.class), mock(AppConfiguration.class), fileManager,
				mock(UpdateProgressBarHandler.class), mock(UpdateMessagesManager.class), mock(UpdateErrorHandler.class));
		return server;
	}

	@Test
	public void initialPackageOfANewApplicantIsDownloadedWithItsChecksum() throws Exception {
		// The password reaches the server already hashed and names the folder unchanged. The
		// Benutzernummer is passed plain and hashed only in the path, so the server has to apply
		// SHA-1 to it before looking up the folder.
		String pw = CryptoUtil.getHashSHA1("geheim2024");
		File paket = new File(ordner, "DatenUpdates/" + CryptoUtil.getHashSHA1("0043") + "/" + pw + "/pidaten_2024.zip");
		FileUtils.writeStringToFile(paket, "initiale Daten", StandardCharsets.UTF_8);
		UpdateServer server = updateServer();

		Softwarepackage download = server.downloadInitialUpdate("pidaten_2024.zip", "Data", "0043", pw);

		// The bytes handed back must be exactly those of the file on disk.
		assertArrayEquals(FileUtils.readFileToByteArray(paket), download.getFile());
		File datei = ziel.newFile("pidaten_2024.zip");
		FileUtils.writeByteArrayToFile(datei, download.getFile());
		// The downloaded checksum is written next to the file as "<name>.chk" in ASCII, and
		// checkMessageDigest is then asked about the file. It passes only if the server's checksum
		// agrees with what CheckSumTool computes.
		FileUtils.writeStringToFile(new File(datei.getPath() + ".chk"), download.getChecksum(), StandardCharsets.US_ASCII);
		assertTrue(new CheckSumTool().checkMessageDigest(datei));
	}

	@Test
	public void initialPackageWithoutFolderEntriesIsUnpackedIntoItsFolders() throws Exception {
		File update = ziel.newFolder("update");
		// The zip holds one file entry and no directory entries for 2024/ or 2024/pi0043/, so
		// unzip has to create the parent folders itself.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(update, "pidaten_2024.zip")))) {
			zip.putNextEntry(new ZipEntry("2024/pi0043/antrag.csv"));
			zip.write("initiale Daten".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		UpdatesFactory factory = mock(UpdatesFactory.class);
		// A real UpdateFileUnzipped is returned so that getUnzippedUpdateFile points to a real
		// folder on disk.
		when(factory.createUpdateFileUnzipped()).thenReturn(new UpdateFileUnzipped(factory, mock(CheckSumTool.class), mock(IvkGISFileManager.class)));

		// The package name is passed without ".zip"; the folder is the one holding the zip.
		UpdateFileUnzipped unzipped = new UpdatesZipHandler(factory).unzip(update.getPath(), "pidaten_2024");

		assertEquals("initiale Daten", FileUtils.readFileToString(new File(unzipped.getUnzippedUpdateFile(), "2024/pi0043/antrag.csv"), StandardCharsets.UTF_8));
	}

	@Test
	public void aFailedInitialDownloadDoesNotHandBackTheEarlierPackage() throws Exception {
		String pw = CryptoUtil.getHashSHA1("geheim2024");
		FileUtils.writeStringToFile(new File(ordner, "DatenUpdates/" + CryptoUtil.getHashSHA1("0043") + "/" + pw + "/pidaten_2024.zip"),
				"initiale Daten", StandardCharsets.UTF_8);
		UpdateServer server = updateServer();
		// The first call succeeds and its result is ignored; it only leaves the server after a
		// successful download.
		server.downloadInitialUpdate("pidaten_2024.zip", "Data", "0043", pw);

		// pidaten_2023.zip does not exist on the server, so this call must answer null rather than
		// the package of the first call.
		assertNull(server.downloadInitialUpdate("pidaten_2023.zip", "Data", "0043", pw));
	}
}
