/*
 * Tests ForcedShutdown with the installation folder pointed at a temporary folder. A run without
 * the .forceShutdown marker does nothing. A run after the marker appears forces yes answers and
 * queues the closing Runnable on the display. activate comes before run, and abort follows in a
 * finally block.
 */
package de.evvomex.invekos.gisap.forcedshutdown;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.OSDetector;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Multi-user forced shutdown: once the administrator puts .forceShutdown into the installation
 * folder, every question is answered with yes and the program is closed on the UI thread.
 */
public class ForcedShutdownTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void markerFileClosesTheProgram() throws Exception {
		final String appRoot = tmp.getRoot().getPath() + File.separator;
		// Only getAppRootDir is overridden, returning the temporary root with a trailing
		// separator.
		IvkGISFileManager fileManager = new IvkGISFileManager(new OSDetector()) {
			@Override
			public String getAppRootDir() {
				return appRoot;
			}
		};
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		Display display = mock(Display.class);
		Runnable closeProgram = mock(Runnable.class);
		ForcedShutdown forcedShutdown = new ForcedShutdown(new FileUtil(), fileManager, mbox, closeProgram, display);
		forcedShutdown.activate();
		try {
			forcedShutdown.run();
			// Without the marker nothing is queued and no answer is forced.
			verify(display, never()).asyncExec(any());
			verify(mbox, never()).forceUserAnswerToYes();

			new File(tmp.getRoot(), ".forceShutdown").createNewFile();
			forcedShutdown.run();
			verify(mbox).forceUserAnswerToYes();
			// The Runnable given to the constructor is passed to asyncExec unchanged, so closing
			// runs on the UI thread.
			verify(display).asyncExec(closeProgram);
		} finally {
			// Runs even when a verify fails, so the shutdown check does not stay active.
			forcedShutdown.abort();
		}
	}
}
