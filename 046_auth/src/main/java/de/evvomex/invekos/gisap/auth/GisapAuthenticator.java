package de.evvomex.invekos.gisap.auth;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashSet;
import java.util.Set;

/**
 * Authenticator that <i>may</i> add authentication information to the
 * request for all subsequent HTTP(S) requests.
 * <p>
 * This authenticator uses a <b>whitelist of URL prefixes</b> that should be
 * supplied with authentication information in the request.
 * <p>
 * If no URL prefixes were added, no authentication information is inserted into
 * any HTTP requests which happen to be issued. URL prefixes could be added with
 * the method {@link #addGisServiceUrlPrefixNeedingAuth(String)}.
 */
@Singleton
public class GisapAuthenticator extends Authenticator {

	private final AuthenticationFactory authFactory;
	private final Set<String> gisServiceUrlPrefixes;

	@Inject
	public GisapAuthenticator(AuthenticationFactory authFactory) {
		this.authFactory = authFactory;
		gisServiceUrlPrefixes = new HashSet<>();
	}

	/**
	 * Defining URL prefixes for which GISap <i>may</i> add authentication information
	 * to the request as soon as it is prompted by an HTTP request.
	 * <p>
	 * Note: It really <i>may</i> add the information: It is only added if
	 * <ul>
	 *   <li>authentication information is available
	 *   <li>and the requesting URL starts with one of the added prefixes
	 * </ul>
	 * <p>
	 * It may well be the case that this <i>authenticator</i> exists but no prefix
	 * was added so that requests would be sent <b>without</b> auth information
	 * (the empty <i>set</i> of URL prefixes). This means, that the
	 * {@link GisapAuthenticator} needs at least one call of this
	 * <code>addGisServiceUrlPrefixNeedingAuth</code> to start working.
	 *
	 * @param urlPrefix The URL is supposed to be without query parameters.
	 *                  If query parameters were passed anyways, they are
	 *                  silently discarded. <code>null</code> is ignored.
	 */
	public void addGisServiceUrlPrefixNeedingAuth(String urlPrefix) {
		if(urlPrefix != null){
			String urlPrefixPartBeforeParams = urlPrefix.split("\\?")[0];

			gisServiceUrlPrefixes.add(urlPrefixPartBeforeParams);
		}
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		String requestingUrl = getRequestingURL().toString();

		if(hasGisWebServicePrefix(requestingUrl)){
			// Can still be null when no password is set; null means the request gets no
			// credentials.
			return authFactory.getGisServicePasswordAuthentication();
		}

		return null;
	}

	/**
	 * Checks, if the requesting URL is a GIS webservice, i.e. starts with one
	 * of the registered URL prefixes.
	 */
	private boolean hasGisWebServicePrefix(String requestingUrl) {
		boolean hasGisWebServicePrefix = false;
		// The first match is enough, since every prefix yields the same credentials.
		for(String gisServiceUrlPrefix : gisServiceUrlPrefixes) {
			if(requestingUrl.startsWith(gisServiceUrlPrefix)
					&& endsAtBoundary(requestingUrl, gisServiceUrlPrefix)) {
				hasGisWebServicePrefix = true;
				break;
			}
		}

		return hasGisWebServicePrefix;
	}

	/**
	 * Checks, if the prefix ends at a host or path segment boundary of the URL.
	 */
	private static boolean endsAtBoundary(String url, String prefix) {
		if(url.length() == prefix.length() || prefix.endsWith("/")) {
			return true;
		}
		char next = url.charAt(prefix.length());
		return next == '/' || next == '?' || next == '#';
	}
}
