/*
 * Checks that a start which ended before an applicant was known finds no lock files. The lock
 * directory holds a stray file, yet UserSpecificLockFile with an empty Antragsteller and
 * UpdatesLockFile both report that their file does not exist.
 */
package de.evvomex.invekos.gisap.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shutdown of a start that ended before an applicant was known (Application.removeFileLock):
 * the applicant's lock files do not exist then, whatever lies in the lock directories.
 */
public class LockFilesOhneAntragstellerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void noApplicantNoLockFiles() throws Exception {
		// A trailing separator is added, because the app root is used as given by getAppRootDir.
		final String appRoot = tmp.getRoot().getPath() + File.separator;
		IvkGISFileManager fileManager = new IvkGISFileManager(new OSDetector()) {
			@Override
			public String getAppRootDir() {
				return appRoot;
			}
		};
		// Creates the lock directory under the empty temp app root. mkdirs must report that it
		// created something.
		assertTrue(new File(fileManager.getUpdatesLockFileDir()).mkdirs());
		// A file named "null" is what a name built by concatenating an unset id would point to. It
		// must still not count as this applicant's lock file.
		assertTrue(new File(fileManager.getUserSpecificLockFileDir(), "null").createNewFile());
		SessionInfoContainer session = new SessionInfoContainer();
		ConfigFileVariables variables = new ConfigFileVariables(session);

		assertFalse(new UserSpecificLockFile(new FileUtil(), new LockableFileUtil(), session, new Antragsteller(),
				fileManager, variables).doesExist());
		assertFalse(new UpdatesLockFile(new FileUtil(), new LockableFileUtil(), session, fileManager, variables)
				.doesExist());
	}
}
