/*
 * Configures Guice to inject the static instance field of SchlagUeberlappungManager and to
 * generate an assisted-inject factory implementing UeberlappungCommandCreator.
 */
package de.evvomex.invekos.gisap.ueberlappungen;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.ueberlappungen.commands.UeberlappungCommandCreator;

public class SchlagUeberlappungenGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(SchlagUeberlappungManager.class);

		install(new FactoryModuleBuilder().build(UeberlappungCommandCreator.class));
	 }
}
