package de.evvomex.invekos.gisap.auth;

import com.google.inject.Singleton;

import java.net.PasswordAuthentication;

import org.apache.log4j.Logger;

/**
 * Factory that creates and caches authentication credentials (username/password).
 * <p>
 * Currently only gis service authentication is supported.
 * <p>
 * The username/password is set by invoking {@link #setAuthCredentials(String, String)};
 * a <code>PasswordAuthentication</code> is created out of them on first use.
 */
@Singleton
public class AuthenticationFactory {

	private static final Logger logger = Logger.getLogger(AuthenticationFactory.class);

	private PasswordAuthentication gisServicePasswordAuthentication;
	
	private String username;
	
	private String password;
	

	/**
	 * Sets the authentication information with plain text username and password.
	 */
	public void setAuthCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Returns <code>PasswordAuthentication</code> for the gis services or 
	 * <code>null</code> if no password is available.
	 * The created instance is cached for subsequent calls.
	 */
	public PasswordAuthentication getGisServicePasswordAuthentication() {
		// Once created, the instance is returned as is, so credentials set by a later
		// setAuthCredentials call are not picked up.
		if(gisServicePasswordAuthentication == null) {
			// Nothing is cached on a missing password, so a later call succeeds once credentials
			// have been set.
			if(password == null) {
				logger.error("No password authenticaton for WFS/WMS services available: missing password");
				
				return null;
			}

			gisServicePasswordAuthentication = new PasswordAuthentication(
				username,
				password.toCharArray()
			);
		}

		return gisServicePasswordAuthentication;
	}
}
