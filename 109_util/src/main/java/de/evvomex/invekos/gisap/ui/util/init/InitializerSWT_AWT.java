/*
 * Start-up step that, on macOS, points the global SWT_AWT.embeddedFrameClass at a different frame
 * class and logs the old and new values.
 */
package de.evvomex.invekos.gisap.ui.util.init;

import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;
import org.eclipse.swt.awt.SWT_AWT;

/**
 * Initializes the org.eclipse.swt.awt.SWT_AWT.embeddedFrameClass. Necessary
 * only for Mac OS X.
 */
public class InitializerSWT_AWT implements Initializer
{
	private static final Logger logger = Logger.getLogger (InitializerSWT_AWT.class);

	public void initialize ( ) throws Exception
	{
		String osName = System.getProperty ("os.name");

		logger.info ("Detcted OS " + System.getProperty ("os.name"));

		// Exact, case-sensitive match: a value such as "Windows 10" or "mac os x" leaves the field
		// unchanged.
		boolean isAppleOSX = osName.equals ("Mac OS X");

		if (isAppleOSX)
		{
			String oldValueEmbeddedFrameClass = SWT_AWT.embeddedFrameClass;
			// A static field, so this changes the frame class for every later SWT_AWT embedding in
			// the JVM.
			SWT_AWT.embeddedFrameClass = "sun.lwawt.macosx.CViewEmbeddedFrame";
			logger.info ("Changed SWT_AWT.embeddedFrameClass from " + oldValueEmbeddedFrameClass + " to "
						 + SWT_AWT.embeddedFrameClass);
		}
	}
}
