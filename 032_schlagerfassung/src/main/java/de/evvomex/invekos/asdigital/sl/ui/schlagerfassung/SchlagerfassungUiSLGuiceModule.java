/*
 * Guice module, published by the activator, that installs the generated SchlagerfassungUiSLCreator
 * implementation.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class SchlagerfassungUiSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		install(new FactoryModuleBuilder().build(SchlagerfassungUiSLCreator.class));
	}

}
