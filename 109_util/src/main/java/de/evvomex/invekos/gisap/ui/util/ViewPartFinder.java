/*
 * Looks up an open view by id on the UI thread: findView runs this object through syncExec, run
 * stores the result in a field, and findView returns it, giving null if the active page has no
 * such view.
 */
package de.evvomex.invekos.gisap.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class ViewPartFinder implements Runnable {

	private final String viewID;
	private IViewPart foundViewPart;

	public ViewPartFinder(String viewID) {
		this.viewID = viewID;
	}
	
	@Override
	public void run() {
		foundViewPart = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.findView(viewID);
	}

	public IViewPart findView() {
		Display.getDefault().syncExec(this);
		return foundViewPart;
	}
	
}
