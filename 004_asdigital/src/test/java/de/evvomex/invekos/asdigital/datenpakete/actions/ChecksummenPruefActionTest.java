/*
 * Checks ChecksummenPruefAction when the CheckSumTool mock reports changed files for the applicant
 * directory. PlatformUI and PlatformGIS are mocked statically for the duration of the try block.
 * The action must return false and leave the workbench open on the calling thread. It must instead
 * pass a Runnable to PlatformGIS.asyncInDisplayThread, which the test captures and runs to see the
 * workbench close.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.locationtech.udig.ui.PlatformGIS;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

/**
 * "Antrag senden" with checksum files changed outside the program: the check runs in the sending dialog's
 * worker thread, and the program is closed on the display thread.
 */
public class ChecksummenPruefActionTest {

	@Test
	public void changedChecksumsCloseTheProgramOnTheDisplayThread() throws Exception {
		CheckSumTool checkSumTool = mock(CheckSumTool.class);
		when(checkSumTool.checkPIMessageDigests(any())).thenReturn(false);
		SessionInfoContainer session = mock(SessionInfoContainer.class);
		when(session.getPiDataDir()).thenReturn("pi0042");
		IWorkbench workbench = mock(IWorkbench.class);
		// The static mocks apply only inside this try block and are released when it ends.
		try (MockedStatic<PlatformUI> platformUI = mockStatic(PlatformUI.class);
				MockedStatic<PlatformGIS> platformGIS = mockStatic(PlatformGIS.class)) {
			platformUI.when(PlatformUI::getWorkbench).thenReturn(workbench);

			assertFalse(new ChecksummenPruefAction(checkSumTool, session, mock(MessageBoxCreator.class)).executeAdditionalAction());

			// Not yet closed: the close must wait for the display thread.
			verify(workbench, never()).close();
			ArgumentCaptor<Runnable> onDisplayThread = ArgumentCaptor.forClass(Runnable.class);
			platformGIS.verify(() -> PlatformGIS.asyncInDisplayThread(onDisplayThread.capture(), anyBoolean()));
			// Running the captured task by hand stands in for the display thread.
			onDisplayThread.getValue().run();
			verify(workbench).close();
		}
	}
}
