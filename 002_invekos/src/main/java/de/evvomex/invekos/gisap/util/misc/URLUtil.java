/*
 * Builds a URL and prefixes the file with "/" when it lacks one, so "a/b" becomes "/a/b".
 */
package de.evvomex.invekos.gisap.util.misc;

import java.net.MalformedURLException;
import java.net.URL;

public class URLUtil {

	public URL createURL(String protocol, String authority, String file) throws MalformedURLException {
		String filePart = file.startsWith("/") ? file : "/" + file;
		return new URL(protocol, authority, filePart);
	}

}
