/*
 * Fills a class's static NLS message fields from the "messages" bundle in its package.
 */
package de.evvomex.invekos.nls;

import org.eclipse.osgi.util.NLS;

public class NLSUtil {

	public static void initializeMessages(Class<?> classWithNLSConstants) {

		String packageName = classWithNLSConstants.getPackage().getName();
		// For package a.b, the bundle is a.b.messages.
		NLS.initializeMessages(packageName + ".messages", classWithNLSConstants);
	}
}
