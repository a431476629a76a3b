/*
 * Lets an implementer supply only initDialog: showDialog queues it asynchronously on the UI thread
 * with a new top-level shell, which is forced active and focused to serve as the parent.
 */
package de.evvomex.invekos.gisap.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public interface SWTDialogFactory {

	default void showDialog() {
		Display.getDefault().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				initDialog(createParentShell());			
			}
		});
	}

	default Shell createParentShell() {
		Shell parentShell = new Shell(Display.getDefault());
		parentShell.forceActive();
		parentShell.forceFocus();
		return parentShell;
	}

	void initDialog(Shell parentShell);
	
}
