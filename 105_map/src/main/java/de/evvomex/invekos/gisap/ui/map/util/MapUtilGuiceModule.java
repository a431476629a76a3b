/*
 * Asks Guice to fill ClickedCoordinateSaver's static instance field when an injector is built with
 * this module.
 */
package de.evvomex.invekos.gisap.ui.map.util;

import com.google.inject.AbstractModule;

public class MapUtilGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(ClickedCoordinateSaver.class);
	}
}
