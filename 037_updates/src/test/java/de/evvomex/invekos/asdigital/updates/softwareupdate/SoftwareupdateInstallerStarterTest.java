/*
 * Checks that SoftwareUpdateInstallerUtil starts softwareUpdateInstaller.jar from the installation
 * folder, using the java executable in the installation's JRE. The JRE is a shell script that
 * writes each argument it receives on its own line into arguments.txt. The test then reads the
 * command line back and compares it. The starter is configured through setUnzippedUpdatefile and
 * setUpdateContent before the installer is started.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The product's side of the software update: the installer jar in the installation folder is started with
 * the JRE of the installation and the installer's six arguments.
 */
public class SoftwareupdateInstallerStarterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startsTheInstallerJarWithItsSixArguments() throws Exception {
		OSDetector osDetector = new OSDetector();
		// assumeFalse skips rather than fails the test on Windows, where the /bin/sh script could
		// not run.
		assumeFalse(osDetector.isWindows());
		File app = tmp.newFolder("app");
		new File(app, "logs").mkdirs();
		File jar = new File(app, "softwareUpdateInstaller.jar");
		jar.createNewFile();
		File arguments = new File(app, "arguments.txt");
		// the JRE of the installation: a java that writes down what it was started with
		File java = new File(tmp.newFolder("jre", "bin"), osDetector.nameOfJavaWExecutable());
		// printf '%s\n' "$@" prints every argument on its own line; the target path is wrapped in
		// single quotes inside the script.
		Files.write(java.toPath(), ("#!/bin/sh\nprintf '%s\\n' \"$@\" > '" + arguments + "'\n").getBytes(StandardCharsets.UTF_8));
		java.setExecutable(true);
		IvkGISFileManager fileManager = mock(IvkGISFileManager.class);
		// The trailing separator is kept and appears unchanged as an installer argument.
		when(fileManager.getAppRootDir()).thenReturn(app.getAbsolutePath() + File.separator);
		when(fileManager.getJreHomeDir()).thenReturn(new File(tmp.getRoot(), "jre").getAbsolutePath());
		when(fileManager.getDescriptorDir()).thenReturn(tmp.newFolder("descs").getAbsolutePath());
		UpdateFileUnzipped update = mock(UpdateFileUnzipped.class);
		when(update.getAbsolutePath()).thenReturn("/update/sw/asdigital_1.25.0");
		when(update.getName()).thenReturn("asdigital_1.25.0");
		when(update.getUpdateType()).thenReturn("software");
		SoftwareupdateInstallerStarter starter = new SoftwareupdateInstallerStarter(fileManager,
				mock(UpdateMessagesManager.class), mock(LogFileFactory.class), osDetector, new DateTimeTool());
		starter.setUnzippedUpdatefile(update);
		starter.setUpdateContent("Neues Programm");

		new SoftwareUpdateInstallerUtil(starter).startSoftwareupdateInstaller();

		// The process runs on its own, so the test waits at most 100 × 50 ms = 5 s for the file to
		// appear.
		for (int i = 0; i < 100 && !arguments.exists(); i++) {
			Thread.sleep(50);
		}
		List<String> lines = Files.readAllLines(arguments.toPath());
		// The first two lines are "-jar" and the jar path. Then come the unzipped update path, the
		// installation root, the update name, its type and its content.
		assertEquals(List.of("-jar", jar.getAbsolutePath(), "/update/sw/asdigital_1.25.0", app.getAbsolutePath() + File.separator,
				"asdigital_1.25.0", "software", "Neues Programm"), lines.subList(0, 7));
		// The sixth installer argument is the eighth line; its value is checked only for being
		// non-empty.
		assertEquals(8, lines.size());
		assertFalse(lines.get(7).isEmpty());
		// Starting the installer also marks that a restart is due.
		assertEquals(true, starter.getRestartDueToSoftwareUpdate());
	}
}
