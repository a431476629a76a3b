/*
 * Guice setup for support info. Static injection fills the static members of SupportInfoFactory
 * and SupportInfoFilenameGenerator when the injector is created, and an assisted-inject factory is
 * generated for SupportInfoCreator.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoCreator;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFilenameGenerator;

public class SupportInfoGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(SupportInfoFactory.class);
		requestStaticInjection(SupportInfoFilenameGenerator.class);
		// Guice implements the SupportInfoCreator factory interface, and each of its methods
		// builds the type that method returns.
		install(new FactoryModuleBuilder().build(SupportInfoCreator.class));
	}
}
