/*
 * Guice module that builds UpdatesCreatorSL as an assisted-inject factory and binds the generic
 * updates handler, updates factory and Kulissen update util types to their SL implementations.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;

public class UpdatesSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		install(new FactoryModuleBuilder().build(UpdatesCreatorSL.class));
		bind (UpdatesHandler.class).to(UpdatesHandlerSL.class);
		bind (UpdatesFactory.class).to(UpdatesFactorySL.class);
		bind (KulissenUpdateUtil.class).to(KulissenUpdateUtilSL.class);
	}

}
