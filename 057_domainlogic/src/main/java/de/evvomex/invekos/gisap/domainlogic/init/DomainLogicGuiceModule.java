/*
 * Guice bindings for domain logic: static members of the snap-layer index calculator get injected,
 * and an assisted-inject factory is bound for overlap whitelist creators.
 */
package de.evvomex.invekos.gisap.domainlogic.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.domainlogic.common.OverlapWhitelistCreator;
import de.evvomex.invekos.gisap.domainlogic.common.SnapLayerSpatialIndexCalculator;

public class DomainLogicGuiceModule extends AbstractModule
{
	@Override
	protected void configure()
	{
		// static members of the SnapLayerSpatialIndexCalculator are injected by DI
		requestStaticInjection(SnapLayerSpatialIndexCalculator.class);

		// FactoryModuleBuilder generates the OverlapWhitelistCreator implementation when the
		// injector is created.
		install(new FactoryModuleBuilder().build(OverlapWhitelistCreator.class));
	}
}
