/*
 * Checks that resetting the GA and the Stammdaten deletes their .save form files from the PI
 * directory during preShutdown. The deletion has to happen even though a shutdown listener writes
 * both files again during the same shutdown. The GA .cirali file is not a form file and stays.
 */
package de.evvomex.invekos.asdigital.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.gisap.ApplicationShutdownListeners;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.perspectives.FNNInitialization;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "GA zurücksetzen" / "Stammdaten zurücksetzen": the form files of the PI directory are gone after the
 * shutdown of the restart, even though shutdown listeners (e.g. the TVZ checks, which include the GA
 * checker) write the forms once more.
 */
public class FormularResetTest {

	@Rule
	public TemporaryFolder piDir = new TemporaryFolder();

	@Test
	public void resetDeletesTheFormFilesAfterTheShutdownListeners() throws Exception {
		File ga = piDir.newFile("GA2024_0042.save");
		File sd = piDir.newFile("SD2024_0042.save");
		File cirali = piDir.newFile("GA_2024.cirali");
		// The session only has to supply the PI directory, which points at the temporary folder.
		SessionInfoContainer session = mock(SessionInfoContainer.class);
		when(session.getPiDataDir()).thenReturn(piDir.getRoot().getAbsolutePath());
		// Static injection gives ApplicationShutdownListeners.getInstance() an instance that the
		// listener can be added to.
		Guice.createInjector(b -> b.requestStaticInjection(ApplicationShutdownListeners.class));
		// The listener rewrites the form files, as shutdown listeners that save the forms would;
		// Files.write throws a checked IOException, so the lambda wraps it in an unchecked one.
		ApplicationShutdownListeners.getInstance().addListener(() -> {
			try {
				Files.write(ga.toPath(), "GA".getBytes());
				Files.write(sd.toPath(), "SD".getBytes());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		PreShutdownUtilSL util = new PreShutdownUtilSL(session, new FileUtil(), mock(PreferencesFile.class),
				new FNNInitialization());

		// Both reset calls only set flags, checked on the next line; the files are still present
		// at this point.
		util.resetGa();
		util.resetStammdaten();
		assertTrue(util.isResetGA() && util.isResetStammdaten());
		// preShutdown runs the listeners too, so both files can only be gone if they are deleted
		// after the listeners have written them.
		util.preShutdown();

		assertFalse(ga.exists());
		assertFalse(sd.exists());
		assertTrue(cirali.exists());
		// Only the cirali file is left.
		assertEquals(1, piDir.getRoot().list().length);
	}
}
