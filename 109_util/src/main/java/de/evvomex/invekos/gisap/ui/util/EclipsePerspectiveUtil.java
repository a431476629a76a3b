package de.evvomex.invekos.gisap.ui.util;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class EclipsePerspectiveUtil {

	public static final String FNN_PERSPECTIVE_ID = "de.evvomex.invekos.gisap.perspectives.FNN";
	private static final Logger logger = Logger.getLogger(EclipsePerspectiveUtil.class);
	
	public static boolean isFNNPerspectiveVisible() {
		// The workbench page has to be read on the UI thread, so the check runs there and the
		// caller waits for the answer.
		return new DisplayThreadExecutor<Boolean>(() -> isFNNPerspectiveVisibleInternal()).executeOnDisplayThread();
	}

	private static boolean isFNNPerspectiveVisibleInternal() {
		// getActiveWorkbenchWindow() returns null off the UI thread, so this must only run there.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId()
				.equals(FNN_PERSPECTIVE_ID);
	}

	/**
	 * Bring view to the top on active page.
	 * @param viewId
	 */
	public void bringViewToTop(String viewId) {
		bringViewToTop(viewId, 0);
	}
	
	/**
	 * With delayTime the showing does not appear immediately, but after given time.
	 * If delayInMilliseconds=0, then showing is executed immediately
	 * @param viewId
	 * @param delayInMilliseconds
	 */
	public void bringViewToTop(String viewId, int delayInMilliseconds) {
		// Always runs on a new thread, so the call returns at once even with a delay of 0.
		// Display.getCurrent() is null on that thread, so the syncExec branch is taken.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(delayInMilliseconds);
				} catch (InterruptedException e) {
					// An interrupt during the wait ends the thread with an exception, and the view
					// is not raised.
					throw new RuntimeException(e);
				}
				if (Display.getCurrent() == null) {
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							bringViewToTopOnActivePage(viewId);
						}
					});
				} else {
					bringViewToTopOnActivePage(viewId);
				}
			}
		}).start();
	}
	
	private void bringViewToTopOnActivePage(String viewId) {
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// findView returns null when the view is not open on the page.
		activePage.bringToTop(activePage.findView(viewId));
	}

	/**
	 * Checks if a View with a given id and active page exists.
	 * @param viewId
	 */
	public boolean doesViewExist(String viewId) {
		// Does not switch to the UI thread, so callers must already be on it.
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (activePage.findView(viewId) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Shows the view on the active page.
	 * 
	 * @param viewId
	 * @throws PartInitException
	 */
	public void showView(String viewId) throws PartInitException {
		showView(viewId, 0);
	}
	
	/**
	 * With delayTime the showing does not appear immediately, but after given time.
	 * If delayInMilliseconds=0, then showing is executed immediately
	 * @param viewId
	 * @param delayInMilliseconds
	 * @throws PartInitException
	 */
	public void showView(String viewId, int delayInMilliseconds) throws PartInitException {
		// Returns immediately like bringViewToTop. Failures are only logged in showViewInternal,
		// so this method never throws PartInitException.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(delayInMilliseconds);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				if(Display.getCurrent() == null) {
					Display.getDefault().syncExec(() -> showViewInternal(viewId));
				} else {
					showViewInternal(viewId);
				}
			}
		}).start();
	}

	private void showViewInternal(String viewId) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			page.showView(viewId);
		} catch (PartInitException e) {
			logger.error("Could not show view with ID " + viewId);
		}
	}
}
