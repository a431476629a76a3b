/*
 * Guice module for this bundle. It requests static injection into five utility classes, so their
 * static @Inject fields are filled when the injector is created. It also builds
 * ForcedShutdownCreator as an assisted-inject factory and provides @FNN-qualified singletons of
 * InitializerExecutionGroup and DomainConsistencyCheckableGroup.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.forcedshutdown.ForcedShutdownCreator;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.perspectives.FNNInitialization;
import de.evvomex.invekos.gisap.perspectives.PerspectiveFNNUtil;

public class ApplicationGuiceModule extends AbstractModule{

	@Override
	protected void configure(){

		requestStaticInjection(PreShutdownUtil.class);
		requestStaticInjection(SoftwareupdateInstallerUtil.class);
		requestStaticInjection(ApplicationShutdownListeners.class);
		requestStaticInjection(FNNInitialization.class);
		requestStaticInjection(PerspectiveFNNUtil.class);

		// FactoryModuleBuilder generates the ForcedShutdownCreator implementation; Application
		// calls its createInstance with a cancel callback and the display.
		install(new FactoryModuleBuilder().build(ForcedShutdownCreator.class));

	}


	@Provides
	@FNN
	@Singleton
	private InitializerExecutionGroup createInitializerExecutionGroup(){
		return new InitializerExecutionGroup();
	}


	@Provides
	@FNN
	@Singleton
	private DomainConsistencyCheckableGroup createDomainConsistencyCheckerGroup(){
		return new DomainConsistencyCheckableGroup();
	}
}
