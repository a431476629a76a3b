/*
 * Guice bindings for the layer table: static injection into LayerTabellenFactory and a generated
 * LayerTabelleCreator factory.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class LayerTabelleGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(LayerTabellenFactory.class);
		// The dependency providers are built by the generated factory from their @Assisted
		// constructor.
		install(new FactoryModuleBuilder().build(LayerTabelleCreator.class));
	}
}
