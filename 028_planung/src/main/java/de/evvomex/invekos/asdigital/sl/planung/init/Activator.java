/*
 * Makes the planning bundle's setup known to the rest of the application when the OSGi framework
 * starts the bundle. Eight Guice modules are published as OSGi services under the AbstractModule
 * type. A long series of initializer classes is handed to the shared InitializationDirector
 * singleton, each tagged with an integer priority and a one-element array of category names such
 * as FNN, POST_FNN or a view identifier. The initializers are passed as classes, not instances,
 * and the director decides when and in what order they run. stop does nothing.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.planung.consistency.PlanungConsistencyGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.PlanungDomainLogicGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.PlanungDomainObjectsGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.PlanungDomainObjectsProvidersGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsAttributeMapperGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungDomainObjectsSynchronisationGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungInfrastructureGuiceModule;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	/**
	 * The services are registered in the order of these calls. Each call passes null properties,
	 * so no registration carries properties that a consumer could filter on.
	 */
	@Override
	public void start(BundleContext bundleContext) throws Exception {

		// All eight modules share the AbstractModule service type, so a consumer that looks up
		// that type gets each one as a separate registration. CommandsGuiceModulePlanung, in this
		// package, is one of them.
		bundleContext.registerService(AbstractModule.class, new PlanungDomainObjectsGuiceModule(), null);
		bundleContext.registerService(AbstractModule.class, new PlanungDomainObjectsProvidersGuiceModule(), null);
		bundleContext.registerService(AbstractModule.class, new PlanungDomainObjectsSynchronisationGuiceModule(), null);
		bundleContext.registerService(AbstractModule.class, new PlanungsAttributeMapperGuiceModule(), null);
		bundleContext.registerService(AbstractModule.class, new CommandsGuiceModulePlanung(), null);
		bundleContext.registerService(AbstractModule.class, new PlanungInfrastructureGuiceModule(), null);
		bundleContext.registerService(AbstractModule.class, new PlanungConsistencyGuiceModule(), null);
		bundleContext.registerService(AbstractModule.class, new PlanungDomainLogicGuiceModule(), null);
		
		// Most priority values are offsets from the int limits. -2147483606 is Integer.MIN_VALUE +
		// 42, the form spelled out for InitializerCreatePlanbarPiSpecificShapefile at the end, and
		// 2147483646 is Integer.MAX_VALUE - 1. Several initializers share one value within a
		// category, so the values alone do not order them against each other.
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsAmpelToolbar.class, -2147483606, new String[]{"COMMON_WORKBENCH"});
		
		// The FNN registrations in this method use five distinct values: Integer.MIN_VALUE,
		// MIN_VALUE + 42, MAX_VALUE - 4 (2147483643), MAX_VALUE - 1 (2147483646) and MAX_VALUE. A
		// new FNN initializer that must run relative to the others needs a value chosen against
		// these.
		InitializationDirector.getInstance().addInitializer(InitializerRemoveManuelleUebernahmeVorjahresplanungShapefile.class, 2147483646, new String[]{"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerLayerProviderPlanung.class, 2147483643, new String[]{"FNN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsSchlagEbenenSwitcher.class, -2147483606, new String[]{"FNN"});
		// POST_FNN is a separate category string from FNN. The initializer that may switch the
		// SchlagEbenenSwitcher to its second level is registered here, not with the FNN layer
		// setup.
		InitializationDirector.getInstance().addInitializer(InitializerActivatePlanungsschlagebene.class, -2147483606, new String[]{"POST_FNN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerAntragsschlagWithPlanungDomainIDGenerator.class, -2147483606, new String[]{"FNN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerUebernahmePlanungVorjahr.class, Integer.MIN_VALUE, new String[]{"FNN"});
		// This is the only registration under MIDLOGIN.
		InitializationDirector.getInstance().addInitializer(InitializerRemoveUebernahmeVorjahresplanungMarkerfileDuringFnnDataReset.class, -2147483606, new String[]{"MIDLOGIN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagTabelle.class, Integer.MAX_VALUE, new String[]{"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerOpenManuellUebernehmbarePlanungsschlaegeView.class, -2147483606, new String[]{"POST_FNN"});
		
		// Thirteen initializers share this category, taken from SchlagEbenenSwitcher. They use
		// MAX_VALUE (three), MAX_VALUE - 1 (one), MAX_VALUE - 3 (three), MIN_VALUE + 43 (one, the
		// split tool) and MIN_VALUE + 42 (five).
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagShapefiles.class, Integer.MAX_VALUE, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerSchlagEbeneToLayerMapForPlanungsebene.class, Integer.MAX_VALUE, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerSchlagEbeneSimpleFeatureStoreFactoryPlanungsebene.class, Integer.MAX_VALUE, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagLayer.class, 2147483646, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagEbene.class, 2147483644, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagFeatureStore.class, 2147483644, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagDomainIDGenerator.class, 2147483644, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		// -2147483605 is Integer.MIN_VALUE + 43. It is one above the common MIN_VALUE + 42 value
		// and appears nowhere else in this method.
		InitializationDirector.getInstance().addInitializer(InitializerSchlagSplitToolForPlanungsebene.class, -2147483605, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerFileProviderPlanung.class, -2147483606, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerOpenPlanungsschlagerfassungView.class, -2147483606, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagEbeneWithAntragsebeneSyncer.class, -2147483606, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagConsistencyChecks.class, -2147483606, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		InitializationDirector.getInstance().addInitializer(InitializerDeleteFeatureCommandFactoryPlanungsschlag.class, -2147483606, new String[]{SchlagEbenenSwitcher.INITIALIZER_CATEGORY_SCHAGEBENE_2});
		
		// The category here is a view identifier string, not a phase name.
		// InitializerSetDatengrundlageForReportsDependingOnActiveEbene below is registered under
		// the same identifier.
		InitializationDirector.getInstance().addInitializer(InitializerPlanungsschlagerfassungView.class, Integer.MAX_VALUE, new String[]{"de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView"});

		InitializationDirector.getInstance().addInitializer(InitializerPlanungsebeneAktivierbar.class, -2147483606, new String[]{"COMMON"});
		
		InitializationDirector.getInstance().addInitializer(InitializerSetDatengrundlageForReportsDependingOnActiveEbene.class, -2147483606, new String[]{"de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView"});

		InitializationDirector.getInstance().addInitializer(InitializerManuellUebernehmbareSchlaegeChecksumCalculation.class, -2147483606, new String[]{"POST_FNN"});

		InitializationDirector.getInstance().addInitializer(InitializerManuellUebernehmbarePlanungsebeneMappings.class, Integer.MAX_VALUE, new String[]{"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerManuellUebernehmbarePlanungsschlaegeLayerVisibility.class, 2147483646, new String[]{"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerManuelleUebernahmeTabelleMenuActions.class, -2147483606, new String[]{"FNN"});		

		// These three use the consecutive values MAX_VALUE - 1, MAX_VALUE - 2 and MAX_VALUE - 3 in
		// the manual-takeover view category, so each has its own value.
		InitializationDirector.getInstance().addInitializer(InitializerManuellUebernehmbarePlanungsschlaegeLayer.class, 2147483646, new String[]{"de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView"});
		InitializationDirector.getInstance().addInitializer(InitializerManuellUebernehmbarePlanungsschlaegeFeatureStore.class, 2147483645, new String[]{"de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView"});
		InitializationDirector.getInstance().addInitializer(InitializerManuellUebernehmbarePlanungsschlaegeView.class, 2147483644, new String[]{"de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView"});
		// Integer.MIN_VALUE + 42 equals the literal -2147483606 used elsewhere, so this
		// initializer shares its FNN value with three other initializers.
		InitializationDirector.getInstance().addInitializer(InitializerCreatePlanbarPiSpecificShapefile.class, Integer.MIN_VALUE + 42, new String[]{"FNN"});
	}

	/**
	 * Does nothing. The OSGi framework unregisters a stopping bundle's service registrations
	 * itself, and no call here removes the initializers from the director.
	 */
	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

}
