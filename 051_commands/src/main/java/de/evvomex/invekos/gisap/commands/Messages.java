/*
 * Holds localized UI texts: the static block loads the messages bundle, and NLS fills each public
 * static String field whose name matches a key. The private constructor keeps the class from being
 * instantiated.
 */
package de.evvomex.invekos.gisap.commands;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "de.evvomex.invekos.gisap.commands.messages"; //$NON-NLS-1$

	public static String Export_Warning;
	public static String Export_ChooseDirectory;
	public static String Export_DirectoryMustBeChosen;
	public static String Export_Error;
	public static String Export_UnexpectedError;
	public static String Export_Name;
	public static String Export_Overwrite;
	public static String Export_Title;
	public static String Export_Success;
	public static String Export_Fail;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {	}
}
