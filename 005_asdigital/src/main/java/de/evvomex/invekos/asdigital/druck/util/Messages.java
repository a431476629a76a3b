package de.evvomex.invekos.asdigital.druck.util;

import org.eclipse.osgi.util.NLS;

/**
 * Messages
 *
 */
public class Messages extends NLS {

	// Der Bundle-Name fuer die Ressourcen im Package
	private static final String BUNDLE_NAME = "de.evvomex.invekos.asdigital.druck.util.messages";

	/**
	 * NLS fills these fields from the bundle when the class loads. Each field name must match a
	 * key in that bundle.
	 */
	public static String SUCCESS_MESSAGE;
	public static String ERROR_MESSAGE;

	static {
		// initialisiert die Ressourcen
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Constructor
	 */
	private Messages() {
	}
}
