/*
 * Opens a SimpleLoginDialog whose login name comes from mocked environment variables. Its text
 * fields are swapped for mocks and its access verifier is a plain mock.
 */
package de.evvomex.invekos.gisap.login;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.GisapEnvVars;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * An auto login (login name in the environment) that is refused must not report OK: here the verifier
 * grants no access, so the dialog closes with CANCEL.
 */
public class AutoLoginTest {

	@Test
	public void refusedAutoLoginDoesNotReportOk() {
		GisapEnvVars envVars = mock(GisapEnvVars.class);
		when(envVars.getLoginName()).thenReturn("42");
		// The verifier mock gives Mockito's default answers to every check, so no access is ever
		// granted.
		SimpleLoginDialog dialog = new SimpleLoginDialog(null, mock(IvkGISFileManager.class), "AS-Digital", false, false,
				mock(PiDatenAccessVerifier.class), null, () -> 2024, 16, envVars);
		// The fields are replaced before open, so their getText returns the stubbed login name and
		// year without real widgets.
		dialog.nameField = mock(Text.class);
		dialog.yearField = mock(Text.class);
		when(dialog.nameField.getText()).thenReturn("42");
		when(dialog.yearField.getText()).thenReturn("2024");

		assertEquals(Window.CANCEL, dialog.open());
	}
}
