/*
 * Fills the public static string fields from the message bundle when the class loads, using NLS.
 * Each field name has to match a key in the bundle.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "de.evvomex.invekos.gisap.consistency.fnn.messages"; //$NON-NLS-1$

	public static String KorrekturhinweisConsistencyChecker_Title;
	public static String KorrekturhinweisName;
	
	static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
	private Messages() {
    }
}
