/*
 * Plays the colleague inside the test JVM: it writes the colleague's name into
 * update/asdigital_multiuser_0042.lock and holds a FileLock on it through its own channel. A
 * UserSpecificLockFileHandler and a MultiuserEditModeActivationPolicy are then built for the same
 * file. While the lock is held, initialization fails, the dialog names the holder read from the
 * file, and the policy vetoes. Once the try block releases the lock, a fresh handler takes the
 * file over and writes the current user into it.
 */
package de.evvomex.invekos.gisap.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.lock.LockableFileUtil;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFile;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Multi-user mode: while another user holds the applicant's lock file
 * update/asdigital_multiuser_<ASID>.lock, the user is told who holds it and the edit mode is refused;
 * once released, the next user takes the lock over.
 */
public class MehrbenutzerSperreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The filesystem id "0042" is what appears as the ASID in the lock file name and in the
	 * message texts.
	 */
	private UserSpecificLockFile lockFileOfApplicant0042() {
		final String appRoot = tmp.getRoot().getPath() + File.separator;
		IvkGISFileManager fileManager = new IvkGISFileManager(new OSDetector()) {
			@Override
			public String getAppRootDir() {
				return appRoot;
			}
		};
		SessionInfoContainer session = new SessionInfoContainer();
		session.setFilesystemId("0042");
		return new UserSpecificLockFile(new FileUtil(), new LockableFileUtil(), session, new Antragsteller(),
				fileManager, new ConfigFileVariables(session));
	}

	@Test
	public void editModeIsRefusedWhileAnotherUserHoldsTheApplicant() throws Exception {
		// The file is created beforehand in update/ under the temp app root, the same root
		// lockFileOfApplicant0042 uses.
		File lock = new File(tmp.newFolder("update"), "asdigital_multiuser_0042.lock");
		// The name after user= ("kollege") is what the info dialog must quote.
		Files.writeString(lock.toPath(), "user=kollege\n");
		AppConfiguration appConf = mock(AppConfiguration.class);
		// Multi-user mode is switched on for both the handler and the policy.
		when(appConf.isMultiuserModeActive()).thenReturn(true);
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);

		// try-with-resources releases the lock and closes the channel at the end of the block,
		// which stands for the colleague quitting.
		try (FileChannel kollege = FileChannel.open(lock.toPath(), StandardOpenOption.WRITE);
				FileLock gehalten = kollege.lock()) {
			UserSpecificLockFileHandler handler = new UserSpecificLockFileHandler(lockFileOfApplicant0042(), mbox, appConf);
			assertFalse(handler.initializeLockFile());
			assertTrue(handler.isAsidLockedByOtherUser());
			// The expected text is exact, including its trailing space.
			verify(mbox).showInfoDialog("Der Antragsteller '0042' ist bereits durch Anwender 'kollege' gelockt! ");

			MultiuserEditModeActivationPolicy policy = new MultiuserEditModeActivationPolicy(appConf, handler);
			assertFalse(policy.isActivationAllowed());
			assertEquals("Der Bearbeitungsmodus kann nicht gestartet werden, da die AS-ID bereits durch einen anderen Benutzer blockiert ist.",
					policy.getActivationVetoMessage());
		}

		// the colleague has closed the program: the lock is taken over by this user
		UserSpecificLockFileHandler next = new UserSpecificLockFileHandler(lockFileOfApplicant0042(), mbox, appConf);
		// The same file, now free, is taken over by a new handler.
		assertTrue(next.initializeLockFile());
		// The content is replaced by the current OS user in the same user= form.
		assertEquals("user=" + System.getProperty("user.name"), Files.readString(lock.toPath()).trim());
		assertTrue(new MultiuserEditModeActivationPolicy(appConf, next).isActivationAllowed());
		// Deleting leaves no lock file for later runs in the folder.
		next.deleteLockFile();
		assertFalse(lock.exists());
	}
}
