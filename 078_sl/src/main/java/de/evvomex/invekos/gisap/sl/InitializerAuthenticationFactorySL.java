/*
 * Receives an AuthenticationFactory through Guice constructor injection and keeps it in a field;
 * its initialize step, registered by Activator for the MIDLOGIN phase, performs no work.
 */
package de.evvomex.invekos.gisap.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.auth.AuthenticationFactory;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAuthenticationFactorySL implements Initializer {

	private final AuthenticationFactory authFactory;

	@Inject
	public InitializerAuthenticationFactorySL(AuthenticationFactory authFactory) {
		this.authFactory = authFactory;
	}
	
	@Override
	public void initialize() throws Exception {
	}
}
