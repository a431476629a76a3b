/*
 * Runs SoftwareUpdateInstaller on a temporary installation and an unzipped update, and reads the
 * result from the files and from the log update/updateTemp.tmp. One test installs with the
 * accepted parameter, and one passes an unknown parameter. One removes the update's start scripts,
 * so the run fails and must put the old plugins back.
 */
package de.evvomex.invekos.asdigital.softwareupdateinstaller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The installer as SoftwareInstallerStarter runs it: six arguments (update folder, installation folder, name,
 * type, content, the parameter the installer checks).
 */
public class SoftwareUpdateInstallerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File app;
	private File update;

	@Before
	public void installationAndUnzippedUpdate() throws IOException {
		app = tmp.newFolder("app");
		write(new File(app, "plugins/alt-1.24.0.jar"), "alt");
		write(new File(app, "plugins/bleibt-1.0.jar"), "bleibt");
		// excluded.txt lists the prefix alt-; the tests expect plugins with that prefix to be
		// replaced and the others, such as bleibt-1.0.jar, to be kept.
		write(new File(app, "bin-ml/excluded.txt"), "alt-\n");
		new File(app, "update").mkdirs();
		new File(app, "configuration").mkdirs();
		// The update folder is named like the name argument, asdigital_1.25.0.
		update = tmp.newFolder("update", "sw", "asdigital_1.25.0");
		write(new File(update, "plugins/neu-1.25.0.jar"), "neu");
		write(new File(update, "bin-ml/start.sh"), "neu");
		write(new File(update, "docs/releaseNotes.pdf"), "neu");
	}

	@Test
	public void replacesThePluginsKeepsTheNotExcludedOnesAndLogsInstalled() throws IOException {
		boolean success = new SoftwareUpdateInstaller(args("evvomex123")).installSoftwareUpdate();

		assertTrue(success);
		assertTrue(new File(app, "plugins/neu-1.25.0.jar").exists());
		assertTrue(new File(app, "plugins/bleibt-1.0.jar").exists());
		assertFalse(new File(app, "plugins/alt-1.24.0.jar").exists());
		// No plugins_backup folder may be left after a successful run.
		assertFalse(new File(app, "plugins_backup").exists());
		assertTrue(new File(app, "bin-ml/start.sh").exists());
		assertTrue(new File(app, "docs/releaseNotes.pdf").exists());
		// The log names the update with .zip appended to the name argument, followed by its type
		// and status.
		assertTrue(updateTemp().contains("Name=asdigital_1.25.0.zip\nTyp=software\nStatus=installed\n"));
	}

	@Test
	public void unknownParameterLeavesThePluginsAndLogsFailed() throws IOException {
		boolean success = new SoftwareUpdateInstaller(args("falsch")).installSoftwareUpdate();

		assertFalse(success);
		assertTrue(new File(app, "plugins/alt-1.24.0.jar").exists());
		assertFalse(new File(app, "plugins/neu-1.25.0.jar").exists());
		assertTrue(updateTemp().contains("Status=failed"));
	}

	@Test
	public void failingStartScriptsRestoreTheOldPluginsOnly() throws IOException {
		// Without bin-ml in the update the start-script step fails, and both the removed and the
		// kept old plugins must be back while the new one is gone.
		FileUtils.deleteDirectory(new File(update, "bin-ml"));

		boolean success = new SoftwareUpdateInstaller(args("evvomex123")).installSoftwareUpdate();

		assertFalse(success);
		assertTrue(new File(app, "plugins/alt-1.24.0.jar").exists());
		assertTrue(new File(app, "plugins/bleibt-1.0.jar").exists());
		assertFalse(new File(app, "plugins/neu-1.25.0.jar").exists());
		assertTrue(updateTemp().contains("Status=failed"));
	}

	private String[] args(String parameter) {
		return new String[] { update.getAbsolutePath(), app.getAbsolutePath(), "asdigital_1.25.0", "software",
				"Neues Programm", parameter };
	}

	private String updateTemp() throws IOException {
		return FileUtils.readFileToString(new File(app, "update/updateTemp.tmp"), StandardCharsets.UTF_8);
	}

	private static void write(File file, String text) throws IOException {
		FileUtils.writeStringToFile(file, text, StandardCharsets.UTF_8);
	}
}
