/*
 * Makes Guice fill the static instance field of Antragsphasen once this module is installed.
 */
package de.evvomex.invekos.asdigital.antragsphasen;

import com.google.inject.AbstractModule;

public class AntragsphasenGuiceModule extends AbstractModule {

	protected void configure() {
		this.requestStaticInjection(Antragsphasen.class);
	}

}
