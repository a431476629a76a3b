/* Stand-in for the uDig platform (not the real library): runs work in the display thread, in the background, or in a progress dialog. */
package org.locationtech.udig.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public final class PlatformGIS {

	private static final Logger LOGGER = Logger.getLogger(PlatformGIS.class);

	private PlatformGIS() {
	}

	public static Display getDisplay() {
		Display d = Display.getCurrent();
		if (d != null) {
			return d;
		}
		if (PlatformUI.isWorkbenchRunning()) {
			return PlatformUI.getWorkbench().getDisplay();
		}
		return Display.getDefault();
	}

	/** Runs the runnable in the display thread and waits for it. */
	public static void syncInDisplayThread(Runnable runnable) {
		Display d = getDisplay();
		if (Display.getCurrent() == d) {
			runnable.run();
		} else {
			WAITING_FOR_DISPLAY.add(Thread.currentThread());
			try {
				d.syncExec(runnable);
			} finally {
				WAITING_FOR_DISPLAY.remove(Thread.currentThread());
			}
		}
	}

	/** Threads now waiting in syncInDisplayThread (a map's command thread then runs no queued command). */
	private static final Set<Thread> WAITING_FOR_DISPLAY = ConcurrentHashMap.newKeySet();

	public static boolean isWaitingForDisplay(Thread thread) {
		return thread != null && WAITING_FOR_DISPLAY.contains(thread);
	}

	/** Runs the runnable in the display thread; if executeIfInDisplay it runs at once when already there. */
	public static void asyncInDisplayThread(Runnable runnable, boolean executeIfInDisplay) {
		Display d = getDisplay();
		if (executeIfInDisplay && Display.getCurrent() == d) {
			runnable.run();
		} else {
			d.asyncExec(runnable);
		}
	}

	/** Runs the runnable in a background thread. */
	public static void run(IRunnableWithProgress runnable) {
		Thread t = new Thread(() -> {
			try {
				runnable.run(new NullProgressMonitor());
			} catch (InvocationTargetException | InterruptedException e) {
				LOGGER.error("Background job failed", e); //$NON-NLS-1$
			} catch (RuntimeException e) {
				LOGGER.error("Background job failed", e); //$NON-NLS-1$
			}
		}, "PlatformGIS.run"); //$NON-NLS-1$
		t.setDaemon(true);
		t.start();
	}

	/** Runs the runnable with a progress dialog and waits for it; fork runs it outside the display thread. */
	public static void runInProgressDialog(String dialogTitle, boolean cancelable, IRunnableWithProgress runnable,
			boolean fork) {
		syncInDisplayThread(() -> {
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(getDisplay().getActiveShell()) {
				@Override
				protected void configureShell(org.eclipse.swt.widgets.Shell shell) {
					super.configureShell(shell);
					shell.setText(dialogTitle);
				}
			};
			try {
				dialog.run(fork, cancelable, runnable);
			} catch (InvocationTargetException | InterruptedException e) {
				LOGGER.error(dialogTitle, e);
			}
		});
	}
}
