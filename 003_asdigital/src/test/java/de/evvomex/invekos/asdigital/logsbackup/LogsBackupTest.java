/*
 * Checks the zipping of the installation's logs folder. The installation root is pointed at a
 * temporary folder through the system property test.ivkgis.home, which @After clears again. The
 * test starts the shutdown and periodic initializers, waits for the first zip and checks its
 * entry. It then fires the shutdown notification with one applicant and calls the shutdown backup
 * directly with two applicants.
 */
package de.evvomex.invekos.asdigital.logsbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.evvomex.invekos.asdigital.backup.PiDatenTestSetup;
import de.evvomex.invekos.asdigital.supportinfo.init.InitializerAutomaticLogsBackup;
import de.evvomex.invekos.asdigital.supportinfo.init.InitializerAutomaticLogsBackupOnShutdown;
import de.evvomex.invekos.gisap.ApplicationShutdownListeners;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;

/**
 * The logs folder of the installation is zipped into Datensicherung_Support/logs_<id>.zip at start
 * and every 10 minutes, and at shutdown only while pidaten/<year> holds a single applicant.
 */
public class LogsBackupTest extends PiDatenTestSetup {

	@After
	public void clearAppRoot() {
		System.clearProperty("test.ivkgis.home");
	}

	@Test
	public void logsAreZippedAndAtShutdownOnlyForASingleApplicant() throws Exception {
		File app = tmp.newFolder("installation");
		System.setProperty("test.ivkgis.home", app.getPath());
		new File(app, "logs").mkdir();
		write(new File(app, "logs/processBuilder_outputFile.txt"), "log");
		File zip = new File(sic.getDatensicherungSupportDir(), "logs_0042.zip");

		// Registered first, so that the shutdown notification later in this test reaches its
		// listener.
		injector.getInstance(InitializerAutomaticLogsBackupOnShutdown.class).initialize();
		injector.getInstance(InitializerAutomaticLogsBackup.class).initialize();
		// Polls at most 50 times at 100 ms, about five seconds in all, for the zip that the
		// periodic backup writes.
		for (int i = 0; i < 50 && !zip.exists(); i++) {
			Thread.sleep(100);
		}
		// A short extra wait, so the zip is complete before it is opened.
		Thread.sleep(200);
		try (ZipFile zf = new ZipFile(zip)) {
			// The entry carries only the file name, without the logs/ prefix.
			assertEquals("processBuilder_outputFile.txt", zf.entries().nextElement().getName());
		}

		zip.delete();
		// With one applicant under pidaten/2024, the shutdown listener rewrites the zip that was
		// deleted just before.
		injector.getInstance(ApplicationShutdownListeners.class).notifyApplicationShutdownListeners();
		assertTrue(zip.exists());

		zip.delete();
		// A second applicant folder, pi0043, next to pi0042 means the shutdown backup must write
		// nothing.
		tmp.newFolder("pidaten", "2024", "pi0043");
		injector.getInstance(AutomaticLogsBackupOnShutdown.class).shutdownApplication();
		assertFalse(zip.exists());
	}
}
