/*
 * Guice module that the bundle activator registers; it declares no bindings.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.attributemapper;

import com.google.inject.AbstractModule;

public class AttributeMapperSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
	}
}
