/*
 * Starts the first instance as a separate JVM through this class's main, so another process holds
 * the lock. Java file locks are held per JVM, and a second lock attempt inside the same JVM throws
 * OverlappingFileLockException instead of reporting a lock. The test JVM then checks the lock from
 * outside, destroys the child and checks that the leftover file no longer blocks.
 */
package de.evvomex.invekos.gisap.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A second start is refused while the first instance holds update/appStarted-<user>.lock; a lock
 * file left behind by an instance that has ended does not block the next start.
 */
public class AppStartedLockFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds an AppStartedLockFile rooted at appRoot. The overridden getAppRootDir appends a
	 * trailing separator to the root.
	 */
	static AppStartedLockFile lockFileIn(final String appRoot) {
		IvkGISFileManager fileManager = new IvkGISFileManager(new OSDetector()) {
			@Override
			public String getAppRootDir() {
				return appRoot + File.separator;
			}
		};
		SessionInfoContainer session = new SessionInfoContainer();
		return new AppStartedLockFile(new FileUtil(), new LockableFileUtil(), session, fileManager,
				new ConfigFileVariables(session));
	}

	/** The first instance: takes the lock as Application.startFileLocking does and keeps running. */
	public static void main(String[] args) throws Exception {
		AppStartedLockFile lockFile = lockFileIn(args[0]);
		// Prints exactly one of the two words the test waits for. The && short-circuits, so
		// createLockFile runs only if no file exists yet.
		System.out.println(!lockFile.doesExist() && lockFile.createLockFile() ? "locked" : "refused");
		// Blocks on stdin, so the child process, and with it the lock, lives until the test
		// destroys it.
		System.in.read();
	}

	@Test
	public void secondStartIsRefusedWhileFirstRuns() throws Exception {
		String appRoot = tmp.getRoot().getPath();
		// Surefire's own property carries the real test class path when java.class.path holds only
		// a launcher jar.
		String classpath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// stderr is merged into stdout, so the child's error output also reaches the read loop and
		// cannot fill an unread pipe.
		Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				classpath, AppStartedLockFileTest.class.getName(), appRoot).redirectErrorStream(true).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(first.getInputStream()))) {
			String line;
			// Skips any other output until a marker appears. At end of stream line is null, and
			// the assertion below fails.
			while ((line = out.readLine()) != null && !line.equals("locked") && !line.equals("refused")) {
			}
			assertEquals("locked", line);

			AppStartedLockFile second = lockFileIn(appRoot);
			assertTrue(second.doesExist());
			assertEquals(new File(appRoot, "update/appStarted-" + System.getProperty("user.name") + ".lock"),
					new File(second.getAbsolutePath()));
			// initLockFile is needed before isFileLocked can report on the file held by the child.
			second.initLockFile();
			assertTrue("second start must be refused", second.isFileLocked());
		} finally {
			// Destroying the child frees its lock with the process, but the file stays on disk.
			first.destroy();
			first.waitFor(10, TimeUnit.SECONDS);
		}

		// the first instance has ended without deleting its file: the next start may run
		AppStartedLockFile next = lockFileIn(appRoot);
		assertTrue(next.doesExist());
		next.initLockFile();
		assertFalse(next.isFileLocked());
		// The lock is taken and released before the file is deleted.
		next.startFileLocking();
		next.closeFileChannel();
		next.deleteLockableFile();
		assertFalse(next.doesExist());
	}
}
