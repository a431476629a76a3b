/*
 * Works deletion files through UpdateDeletionFileUtil with real file access, against a temporary
 * installation whose folders come from a mocked IvkGISFileManager. The calls follow the order of
 * the start-up initializer: check existence, read, delete the entries, check the result, then
 * delete the deletion files. The session's filesystem ID 0042 selects the .deletion_0042 file next
 * to the general one.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deletion files an update leaves in the update folder (.deletion, .deletion_<ASID>), worked off at
 * the next start in the order InitializerUpdateDeletionFileExecution calls them.
 */
public class UpdateDeletionFileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File app;
	private UpdateDeletionFileUtil util;

	@Before
	public void installation() throws IOException {
		app = tmp.newFolder("app");
		new File(app, "update").mkdirs();
		IvkGISFileManager fileManager = mock(IvkGISFileManager.class);
		// Both folders are returned with a trailing separator.
		when(fileManager.getAppRootDir()).thenReturn(app.getAbsolutePath() + File.separator);
		when(fileManager.getUpdateDir()).thenReturn(new File(app, "update").getAbsolutePath() + File.separator);
		SessionInfoContainer session = mock(SessionInfoContainer.class);
		when(session.getFilesystemId()).thenReturn("0042");
		util = new UpdateDeletionFileUtil(fileManager, session, new UpdateDeletionFileReader(), new FileUtil(),
				mock(PreShutdownUtil.class));
	}

	@Test
	public void deletesTheListedFilesFoldersAndWildcardsThenTheDeletionFiles() throws IOException {
		write("plugins/alt-1.0.jar", "x");
		write("plugins/alt-1.1.jar", "x");
		write("plugins/bleibt-1.0.jar", "x");
		write("kulissen/veraltet/a.shp", "x");
		write("pidaten/2024/pi0042/alt.txt", "x");
		// The comment line is skipped, the wildcard matches both alt versions but not
		// bleibt-1.0.jar, and ;d marks a folder that is deleted with its content.
		write("update/.deletion", "# allgemein\nplugins/alt-*.jar\nkulissen/veraltet;d\n");
		// This entry comes only from the file of filesystem ID 0042.
		write("update/.deletion_0042", "pidaten/2024/pi0042/alt.txt\n");

		assertTrue(util.doesDeletionFileExist());
		assertTrue(util.readDeletionFiles());
		util.executeDeletions();

		assertTrue(util.haveAllEntriesBeenDeleted());
		assertFalse(new File(app, "plugins/alt-1.0.jar").exists());
		assertFalse(new File(app, "plugins/alt-1.1.jar").exists());
		assertTrue(new File(app, "plugins/bleibt-1.0.jar").exists());
		assertFalse(new File(app, "kulissen/veraltet").exists());
		assertFalse(new File(app, "pidaten/2024/pi0042/alt.txt").exists());
		// The deletion files themselves are removed last, after their entries are done.
		util.deleteUpdateDeletionFile();
		assertFalse(util.doesDeletionFileExist());
	}

	@Test
	public void entriesOutsideTheInstallationAreNotDeleted() throws IOException {
		File fremd = tmp.newFile("fremd.txt");
		// ../fremd.txt resolves to the temporary root, outside the installation.
		write("update/.deletion", "../fremd.txt\n");

		assertTrue(util.doesDeletionFileExist());
		assertTrue(util.readDeletionFiles());
		util.executeDeletions();

		assertTrue(fremd.exists());
		// Because this entry is kept, the check over all entries reports false.
		assertFalse(util.haveAllEntriesBeenDeleted());
	}

	private void write(String relativePath, String text) throws IOException {
		File file = new File(app, relativePath);
		// Parent folders are created so that nested paths can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
