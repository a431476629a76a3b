/*
 * Supplies the Guice bindings the planning level needs for edit commands. configure binds the
 * merge delete-selector type to the planning selector and has Guice generate the
 * PlanungsebeneCommandCreator factory through assisted injection. The provider methods chain: the
 * @Planungsebene EditGeomWithFNNSchlagRefresher built by one is injected into the
 * NiedererToHoehererSchlagPromoter built by another, together with the Planungsschlag feature
 * store from FeatureStoreProviderPlanung. Qualifier annotations keep these objects apart from
 * unqualified bindings of the same types.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.commands.PlanungDeleteFeatureCommandFactorySelector;
import de.evvomex.invekos.asdigital.sl.planung.commands.PlanungsebeneCommandCreator;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.commands.edit.DeleteFeatureCommandFactorySelectorForSchlagMerge;
import de.evvomex.invekos.gisap.commands.edit.EditCommandCreator;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.EditGeomWithFNNSchlagRefresher;
import de.evvomex.invekos.gisap.commands.edit.NewHoehererSchlagFromNiedererSchlagCreator;
import de.evvomex.invekos.gisap.domainobjects.fnn.NiedererToHoehererSchlagPromoter;
import de.evvomex.invekos.gisap.domainobjects.geotools.GeometryAttributeDetector;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

public class CommandsGuiceModulePlanung extends AbstractModule {

	@Override
	protected void configure() {
		// Any injection point that asks for the selector type receives a
		// PlanungDeleteFeatureCommandFactorySelector, which Guice builds with its own injected
		// dependencies.
		bind(DeleteFeatureCommandFactorySelectorForSchlagMerge.class).to(PlanungDeleteFeatureCommandFactorySelector.class);
		
		// Guice generates the PlanungsebeneCommandCreator implementation. Callers inject it and
		// pass the non-injected arguments to its methods.
		install(new FactoryModuleBuilder().build(PlanungsebeneCommandCreator.class));
	}
	
	/**
	 * This provider is unscoped, so each injection gets a new creator. The planning feature store
	 * is fetched from FeatureStoreProviderPlanung on each call rather than injected directly.
	 */
	@Provides
	private NiedererToHoehererSchlagPromoter createAntragsschlagToPlanungsschlagPromotor(ActiveMapCommandExecutor commandExecutor,
																						 EditCommandFactory editCommandFactory,
																						 FeatureStoreProviderPlanung featureStoreProvider,
																						 FeatureUtil featureUtil,
																						 GeometryAttributeDetector geometryAttributeDetector,
																						 @Planungsebene EditGeomWithFNNSchlagRefresher editGeomRefresher,
																						 @Planungsebene SchlagEbeneSimpleFeatureStore planungsschlagEbeneSimpleFeatureStore) {
		return new NewHoehererSchlagFromNiedererSchlagCreator(commandExecutor, 
															  editCommandFactory,
															  featureStoreProvider.getPlanungsschlagFeatureStore(), 
															  featureUtil, 
															  geometryAttributeDetector,
															  editGeomRefresher, 
															  planungsschlagEbeneSimpleFeatureStore);
	}
	
	/**
	 * Delegates to EditCommandCreator and hands it the planning feature-to-Schlag factory. The
	 * result is the refresher that the promoter provider above receives.
	 */
	@Provides
	@Planungsebene
	private EditGeomWithFNNSchlagRefresher createEditGeomWithSchlagRefresher(EditCommandCreator editCommandCreator, 
																			 PlanungsschlagFromFeatureFactory planungsschlagFactory) {
		return editCommandCreator.createEditGeomWithFNNSchlagRefresher(planungsschlagFactory);
	}
	
	@Provides
	@Planungsebene
	@Singleton
	private DeleteFeatureCommandFactory createDeleteFeatureCommandFactoryForSchlagMerge() {	
		return new DeleteFeatureCommandFactory();
	}
	
	/**
	 * Likewise provides a single shared MenuActions under its own qualifier, built from the map
	 * command executor, the command factory and the application manager.
	 */
	@Provides
	@ManuelleUebernahmeVorjahrPlanungsebene
	@Singleton
	private MenuActions createMenuActions(ActiveMapCommandExecutor mapCommandExecutor, CommandFactory commandFactory, ApplicationManager applicationManager) {
		return new MenuActions(mapCommandExecutor, commandFactory, applicationManager);
	}
}
