/*
 * Holds text fields that NLSUtil.initializeMessages sets up once, when the class loads; no
 * instances can be created.
 */
package de.evvomex.invekos.asdigital.updates.commands;

import de.evvomex.invekos.nls.NLSUtil;

public class Messages  {

	public static String downloadGebiete;
	public static String downloadGebiete_single;
	
	static {
		NLSUtil.initializeMessages(Messages.class);
	}
	
	private Messages() {
	}
	
}
