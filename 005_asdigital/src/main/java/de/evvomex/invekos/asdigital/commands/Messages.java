/*
 * Holds the Reset_ texts; when the class loads, NLS fills each public static String from the
 * bundle entry of the same name.
 */
package de.evvomex.invekos.asdigital.commands;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "de.evvomex.invekos.asdigital.commands.messages"; //$NON-NLS-1$
	public static String Reset_Confirmation;
	public static String Reset_Failure;
	public static String Reset_FileEnding;
	public static String Reset_MissingFiles;
	public static String Reset_Success;
	public static String Reset_Title;
	public static String Reset_ToggleEditMode;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
