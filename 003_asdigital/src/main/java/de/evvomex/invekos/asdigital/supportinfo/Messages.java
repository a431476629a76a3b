/*
 * Static string fields for localized texts, initialized through NLSUtil in the static block when
 * the class loads. The private constructor prevents instances.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.invekos.nls.NLSUtil;

public class Messages {

	public static String KommentarDialog;

	public static String HinweisSupportInfoVersand;

	public static String HinweisSupportProtoAntragVersand;

	static {
		NLSUtil.initializeMessages(Messages.class);
	}

	private Messages() {
	}
}
