/*
 * Bridges SWT and AWT through the Albireo environment of the current SWT display: it creates AWT
 * dialog parent frames, runs code through that environment's blocking call, and queues work on the
 * AWT event queue.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.EventQueue;
import java.awt.Frame;

import org.apache.log4j.Logger;
import org.eclipse.albireo.core.AwtEnvironment;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

@Singleton
public class AlbireoUtil {

	private static final Logger logger = Logger.getLogger(AlbireoUtil.class);
	/**
	 * Static field filled by Guice static injection; getInstance returns null until that injection
	 * has run.
	 */
	@Inject
	private static AlbireoUtil instance;

	private Shell backupActiveShell;

	public Frame createAWTFrame() {
		return getAwtEnvironment().createDialogParentFrame();
	}

	private AwtEnvironment getAwtEnvironment() {
		// getCurrent yields a display only on an SWT UI thread; elsewhere it is null.
		Display display = Display.getCurrent();
		return AwtEnvironment.getInstance(display);
	}

	public void invokeAndBlockSWT(Runnable runnable) {
		getAwtEnvironment().invokeAndBlockSwt(runnable);
	}

	public void invoke(Runnable runnable) {
		// The runnable runs later on the AWT event dispatch thread, and invoke returns without
		// waiting for it.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				runnable.run();
			}
		});
	}

	public static AlbireoUtil getInstance() {
		return instance;
	}

	
	
}
