/*
 * Lets the initialization framework trigger a fresh read of the web-service config: the injected
 * reader already loaded it once in its constructor, and initialize loads it again.
 */
package de.evvomex.invekos.asdigital.webserviceclient.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.webserviceclient.util.WebserviceConfReader;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerWebserviceConfReader implements Initializer {

	private WebserviceConfReader wscr;
	
	@Inject
	public InitializerWebserviceConfReader(WebserviceConfReader wscr) {
		this.wscr = wscr;
	}
	
	@Override
	public void initialize() throws Exception {
		wscr.init();
	}

}
