/* Stand-in for Eclipse Albireo's SWT/AWT bridge (not the real library): AwtEnvironment gives AWT
 * dialogs a parent frame placed over the active SWT shell, and runs AWT code on the AWT event thread
 * while the SWT shells are disabled and the SWT event loop keeps running (repaints), until it ends. */
package org.eclipse.albireo.core;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class AwtEnvironment {

	private static final Map<Display, AwtEnvironment> instances = new HashMap<>();

	private final Display display;

	private AwtEnvironment(Display display) {
		this.display = display;
	}

	public static synchronized AwtEnvironment getInstance(Display display) {
		if (display == null) {
			throw new IllegalArgumentException("display is null: call from the SWT UI thread");
		}
		return instances.computeIfAbsent(display, AwtEnvironment::new);
	}

	/**
	 * An undecorated, never shown frame with the bounds of the active SWT shell, so that dialogs
	 * owned by it open centred over the application window. Call on the SWT UI thread.
	 */
	public Frame createDialogParentFrame() {
		Shell parent = display.getActiveShell();
		Frame frame = new Frame();
		frame.setUndecorated(true);
		if (parent != null) {
			Rectangle b = parent.getBounds();
			frame.setBounds(b.x, b.y, b.width, b.height);
		}
		return frame;
	}

	/**
	 * Runs the runnable on the AWT event thread and returns when it has ended. Meanwhile the SWT
	 * shells take no input, but SWT events are still dispatched. Call on the SWT UI thread.
	 */
	public void invokeAndBlockSwt(Runnable runnable) {
		Shell[] shells = display.getShells();
		boolean[] enabled = new boolean[shells.length];
		for (int i = 0; i < shells.length; i++) {
			enabled[i] = shells[i].getEnabled();
			shells[i].setEnabled(false);
		}
		boolean[] done = { false };
		RuntimeException[] error = { null };
		EventQueue.invokeLater(() -> {
			try {
				runnable.run();
			} catch (RuntimeException e) {
				error[0] = e;
			} finally {
				display.asyncExec(() -> done[0] = true);
			}
		});
		try {
			while (!done[0]) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} finally {
			for (int i = 0; i < shells.length; i++) {
				if (!shells[i].isDisposed()) {
					shells[i].setEnabled(enabled[i]);
				}
			}
		}
		if (error[0] != null) {
			throw error[0];
		}
	}
}
