/*
 * Eclipse NLS message holder: the static block loads the bundle named below and fills each public
 * static String field from the key with the same name.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "de.evvomex.invekos.asdigital.precheck.init.messages"; //$NON-NLS-1$

	public static String vakNoErrorsFound;
	public static String vakNoWarningsFound;
	public static String vakNoItemsToCheck;

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
