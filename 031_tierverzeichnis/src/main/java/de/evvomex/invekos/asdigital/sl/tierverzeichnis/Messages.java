/*
 * Holds localized message strings that NLSUtil fills in when the class loads.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import de.evvomex.invekos.nls.NLSUtil;

public class Messages {

	public static String TvzGesperrtHinweis;

	static {
		NLSUtil.initializeMessages(Messages.class);
	}
	private Messages() {
	}
}
