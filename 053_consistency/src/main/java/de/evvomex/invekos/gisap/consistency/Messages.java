/*
 * NLS message class; its static block fills the public string field from the bundle's matching key
 * when the class loads.
 */
package de.evvomex.invekos.gisap.consistency;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "de.evvomex.invekos.gisap.consistency.messages"; //$NON-NLS-1$
	public static String FnnConsistencyChecker_Spaltenname;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
