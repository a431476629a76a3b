/*
 * Checks the restart path of "re-download the initial data". InitializerAntragsdatenDeletion
 * deletes only a PI folder that holds a delPi marker and leaves other folders alone.
 * InitialDataDigesterSL then unpacks the initial package into a new folder, confirms the download
 * and writes the login file. The file manager is a spy on a real instance whose PI root points
 * into a temporary home. Update files are real zipped and unzipped implementations sharing one
 * CheckSumTool, so the package checksum computed here matches the one checked during digestion.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.asdigital.init.InitializerAntragsdatenDeletion;
import de.evvomex.invekos.asdigital.login.PasswordUtil;
import de.evvomex.invekos.asdigital.sl.csv.VorgangCsvFileReader;
import de.evvomex.invekos.asdigital.updates.PrecheckInfofile;
import de.evvomex.invekos.asdigital.updates.UpdateDigester;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdateType;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataCsvFileProcessor;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdatesZipHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;
import de.evvomex.invekos.gisap.login.LoginUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Datei > Ausgangsdaten erneut herunterladen": the command leaves a delPi marker in the pi folder and restarts;
 * at the next start InitializerAntragsdatenDeletion deletes the marked folder, and the initial data package
 * (appconf initialDataPackage "pidaten_|JAHR|.zip") coming from the update server is digested into a new one.
 */
public class AusgangsdatenErneutHerunterladenTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@After
	public void clean() {
		// Clears the home property so that it does not leak into later tests in the same JVM.
		System.clearProperty("test.ivkgis.home");
	}

	@Test
	public void markedPiFolderIsDeletedAtStartAndFilledFromTheInitialPackage() throws Exception {
		System.setProperty("test.ivkgis.home", home.getRoot().getPath());
		// A spy keeps the real path building of getPiDataDir and getOrthosDir while
		// getPiDataRootDir alone is redirected.
		IvkGISFileManager fileManager = spy(new IvkGISFileManager(null));
		// The root is given with a trailing separator.
		doReturn(home.getRoot().getPath() + File.separator + "pidaten" + File.separator).when(fileManager).getPiDataRootDir();
		// The folder for BNR 0042 and year 2024 is the one the later digest must fill again.
		File piDir = new File(fileManager.getPiDataDir("0042", 2024));
		FileUtils.writeStringToFile(new File(piDir, "schlag_pi0042.dbf"), "geaendert", StandardCharsets.UTF_8);
		// An empty delPi file is enough to mark the folder; the changed dbf shows that its content
		// is discarded.
		FileUtils.touch(new File(piDir, "delPi"));
		// The folder for BNR 0043 has no marker and must survive the deletion.
		File anderer = new File(fileManager.getPiDataDir("0043", 2024), "schlag_pi0043.dbf");
		FileUtils.writeStringToFile(anderer, "bleibt", StandardCharsets.UTF_8);
		new File(fileManager.getOrthosDir()).mkdirs();
		// the update files find the file manager as the program's injector sets it (static injection)
		Guice.createInjector(b -> {
			b.bind(IvkGISFileManager.class).toInstance(fileManager);
			b.requestStaticInjection(IvkGISFileManager.class);
		});
		FileUtil fileUtil = new FileUtil();

		new InitializerAntragsdatenDeletion(fileManager, fileUtil).initialize();

		assertFalse(piDir.exists());
		assertTrue(anderer.exists());

		CheckSumTool checkSumTool = new CheckSumTool();
		UpdatesFactory updatesFactory = mock(UpdatesFactory.class);
		// thenAnswer builds a new update file for each call, so steps of the digest never share
		// one instance's state.
		when(updatesFactory.createUpdateFile()).thenAnswer(i -> new UpdateFileZipped(new UpdatesZipHandler(updatesFactory),
				fileManager, mock(SessionInfoContainer.class), checkSumTool, new UpdateType()));
		when(updatesFactory.createUpdateFileUnzipped()).thenAnswer(i -> new UpdateFileUnzipped(updatesFactory, checkSumTool, fileManager));
		AppConfiguration appConf = mock(AppConfiguration.class);
		// With year 2024 the placeholder |JAHR| becomes 2024, giving the name pidaten_2024.zip
		// that is confirmed below.
		when(appConf.getInitialDataPackage()).thenReturn("pidaten_|JAHR|.zip");
		UpdateServer updateServer = mock(UpdateServer.class);
		PasswordUtil passwordUtil = mock(PasswordUtil.class);
		UpdateProgressBarHandler progressBar = mock(UpdateProgressBarHandler.class);
		UpdateMessagesManager messages = mock(UpdateMessagesManager.class);
		InitialDataDigesterSL digester = new InitialDataDigesterSL(mock(UpdateDigester.class), mock(UpdatesHandler.class),
				updatesFactory, fileManager, updateServer, mock(LoginUtil.class), passwordUtil, mock(LayerModeDetector.class),
				appConf, new UpdateFileUtils(updatesFactory, progressBar, messages, mock(UpdateErrorHandler.class)),
				mock(PrecheckInfofile.class), new InitialDataCsvFileProcessor(), fileUtil, progressBar, messages,
				mock(VorgangCsvFileReader.class));
		byte[] zip = zip("schlag_pi0042.dbf", "initial");
		Softwarepackage paket = new Softwarepackage();
		paket.setFile(zip);
		// The checksum is taken over exactly these bytes with the same tool, so a check during
		// digestion passes.
		paket.setChecksum(checkSumTool.digestByteArray(zip));

		// BNR "0042" and year 2024 select the deleted folder; "initHash" is passed on to the login
		// file.
		digester.digestInitialUpdatePackage(paket, "0042", 2024, "initHash");

		// The folder is recreated and its dbf now has the package's content instead of
		// "geaendert".
		assertEquals("initial", FileUtils.readFileToString(new File(piDir, "schlag_pi0042.dbf"), StandardCharsets.UTF_8));
		// The delPi marker does not return with the new folder.
		assertFalse(new File(piDir, "delPi").exists());
		assertTrue(digester.wasInitialDataHandled());
		verify(updateServer).confirmDownload("pidaten_2024.zip", "Data", "0042");
		verify(passwordUtil).createLoginFile("initHash", "0042", 2024);
	}

	/**
	 * Builds an in-memory zip with one entry; the stream is closed before toByteArray because
	 * ZipOutputStream writes the central directory only when it finishes.
	 */
	private static byte[] zip(String name, String inhalt) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(inhalt.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
