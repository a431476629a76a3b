package de.evvomex.invekos.asdigital.updates;

import de.evvomex.invekos.nls.NLSUtil;

/**
 * Stellt Resourcen für Internationalisierung bereit.
 *
 */
public class Messages {
	static { NLSUtil.initializeMessages(Messages.class);}
	
	/**
	 * Set from the message bundle by the static initializer when the class loads.
	 */
	public static String AuthentifizierungFehlgeschlagen;

	private Messages() {
	} //Hide constructor
}
