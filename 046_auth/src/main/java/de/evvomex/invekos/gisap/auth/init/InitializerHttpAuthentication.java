package de.evvomex.invekos.gisap.auth.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.auth.GisapAuthenticator;
import de.evvomex.invekos.gisap.init.Initializer;

import java.net.Authenticator;

/**
 * Initializer that sets the default {@link java.net.Authenticator} for this
 * GISap instance to our own implementation {@link GisapAuthenticator}.
 */
public class InitializerHttpAuthentication implements Initializer {

	private final GisapAuthenticator gisapAuthenticator;

	@Inject
	public InitializerHttpAuthentication(GisapAuthenticator gisapAuthenticator) {
		this.gisapAuthenticator = gisapAuthenticator;
	}
	
	@Override
	public void initialize() throws Exception {
		// The default authenticator is JVM-wide and replaces any earlier one, so every HTTP(S)
		// challenge in the process reaches gisapAuthenticator.
		Authenticator.setDefault(gisapAuthenticator);
	}
}
