/*
 * Reads and rewrites the title of the active workbench window's shell; appendText reads the
 * current title and sets it back with the suffix added at the end.
 */
package de.evvomex.invekos.gisap.ui.util;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ActiveWindowTitle {

	public void appendText(String appendix) {
		setText(getCurrentTitle() + appendix);
	}

	public void setText(String titleText) {
		getShellOfActiveWindow().setText(titleText);
	}

	public String getCurrentTitle() {
		return getShellOfActiveWindow().getText();
	}

	private Shell getShellOfActiveWindow() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}
	
}
