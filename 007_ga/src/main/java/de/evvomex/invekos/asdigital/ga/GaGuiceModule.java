/*
 * Guice module for the GA area, registered as an OSGi service by Activator. It binds
 * ReportParameterCreator to the GA implementation and requests static injection for eight classes.
 * It also provides three singletons qualified with @GemeinsamerAntrag, so only injection points
 * carrying that annotation receive them.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.hopfenhanf.HanfTabelle;
import de.evvomex.invekos.asdigital.ga.hopfenhanf.HanfTabelleBackup;
import de.evvomex.invekos.asdigital.ga.hopfenhanf.HopfenTabelle;
import de.evvomex.invekos.asdigital.ga.hopfenhanf.HopfenTabelleBackup;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGAUtil;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionFileProvider;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;
import de.evvomex.invekos.ifkplugin.IFKProxy;

/**
 * Notwendige Konfigurations- und Bind-Aufgaben fuer das Guice-Framework
 * werden hier erledigt. In den vorhandenen Application-Kontext werden
 * GA-spezifische Elemente hinzugefuegt.
 * 
 */
public class GaGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		
		// Any unannotated injection of ReportParameterCreator receives ReportParameterCreatorImpl.
		bind(ReportParameterCreator.class).to(ReportParameterCreatorImpl.class);
				
		// Static injection fills the static @Inject members of these classes when the injector is
		// built, so those members are unset before that point.
		requestStaticInjection(ReportParameterCreatorImplFactory.class);
		
		requestStaticInjection(PlausifileExtensionFileProvider.class);
		
		requestStaticInjection(HanfTabelle.class);
		requestStaticInjection(HanfTabelleBackup.class);
		
		requestStaticInjection(HopfenTabelle.class);
		requestStaticInjection(HopfenTabelleBackup.class);
		
		requestStaticInjection(PerspectiveGAUtil.class);
		requestStaticInjection(PerspectiveGaEditingPolicyContainer.class);
	}
	
	@Provides
	@GemeinsamerAntrag
	@Singleton
	private InitializerExecutionGroup createInitializerExecutionGroup() {
		return new InitializerExecutionGroup();
	}
	
	
	/**
	 * GaSpeichernOnApplicationShutdown executes this single group instance when the application
	 * ends.
	 */
	@Provides
	@GemeinsamerAntrag
	@Singleton
	private DomainConsistencyCheckableGroup createDomainConsistencyCheckerGroup() {
		return new DomainConsistencyCheckableGroup();
	}
	
	
	@Provides
	@GemeinsamerAntrag
	@Singleton
	private IFKConsistencyChecker createIFKConsistencyChecker() {
		// Reads the IFKProxy singleton on the first request only, since the checker built from it
		// is then kept as a singleton.
		return new IFKConsistencyChecker(IFKProxy.getInstance() );
	} 
	
}
