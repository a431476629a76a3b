/*
 * Guice module whose only configuration asks Guice to inject the static members of
 * AntragstellerUtil.
 */
package de.evvomex.invekos.gisap.antragsteller;

import com.google.inject.AbstractModule;

public class AntragstellerGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(
				new Class<?>[] {
						AntragstellerUtil.class			
				}
		);

	}

}
