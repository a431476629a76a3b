/*
 * OSGi bundle activator whose start method attaches the shared OSGiFramework singleton to the
 * framework that is already running and hands it to InjectorCreator. It then publishes this
 * bundle's Guice module as an OSGi service. Last, it registers initializer classes with the
 * InitializationDirector singleton, each under a category name (FNN, PRELOGIN, POSTLOGIN, COMMON)
 * and a priority. Only classes are registered here; nothing in this method instantiates them.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.forcedshutdown.InitializerForcedShutdown;
import de.evvomex.invekos.gisap.guice.InjectorCreator;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.perspectives.InitializerAddUndoableNoOpCommandToMap;
import de.evvomex.invekos.gisap.perspectives.InitializerFNN;
import de.evvomex.invekos.gisap.perspectives.InitializerMapZoom;
import de.evvomex.invekos.gisap.perspectives.InitializerSessionInfoInTitleBar;
import de.evvomex.invekos.services.OSGiFramework;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator{


	@Override
	public void start(BundleContext context)
		 throws Exception{

		OSGiFramework osgiFramework = OSGiFramework.getInstance();
		osgiFramework.useAlreadyLaunchedFramework(context);
		// The injector is built later, in MasterInitializationSequence.bootstrapGuice, over this framework.
		InjectorCreator.initInstance(osgiFramework);
		// Publishes the module under the AbstractModule type with no service properties.
		context.registerService(AbstractModule.class, new ApplicationGuiceModule(), null);

		// Priorities are plain ints: InitializerFNN gets Integer.MAX_VALUE - 5, while
		// InitializerMapZoom and InitializerAddUndoableNoOpCommandToMap, in the same FNN category,
		// get PRIORITY_LOWEST; InitializationDirector decides how these values translate into
		// ordering.
		InitializationDirector.getInstance().addInitializer(InitializerFNN.class, Integer.MAX_VALUE - 5, "FNN");
		InitializationDirector.getInstance()
		                      .addInitializer(InitializerMapZoom.class, InitializationDirector.PRIORITY_LOWEST, "FNN");
		InitializationDirector.getInstance().addInitializer(InitializerOSDependantFileDialogStrategy.class,
		                                                    InitializationDirector.PRIORITY_LOWEST, "PRELOGIN");
		InitializationDirector.getInstance().addInitializer(InitializerAddUndoableNoOpCommandToMap.class,
				                                                InitializationDirector.PRIORITY_LOWEST, "FNN");

		// PRELOGIN and POSTLOGIN match category names that Application passes to
		// InitializationCategoryExecutor.executeInitializers.
		InitializationDirector.getInstance()
		                      .addInitializer(InitializerSessionInfoInTitleBar.class, Integer.MAX_VALUE, "POSTLOGIN");

		InitializationDirector.getInstance()
		                      .addInitializer(InitializerForcedShutdown.class, InitializationDirector.PRIORITY_LOWEST, "POSTLOGIN");

		// Both FNN group initializers use Integer.MAX_VALUE within COMMON, so their priorities
		// alone do not separate them.
		InitializationDirector.getInstance().addInitializer(InitializerExecutionGroupForFNN.class, Integer.MAX_VALUE,
		                                                    "COMMON");

		InitializationDirector.getInstance()
		                      .addInitializer(InitializerDomainConsistencyCheckableGroupForFNN.class,
		                                      Integer.MAX_VALUE, "COMMON");

	}


	/**
	 * Nothing is undone here, so the initializer registrations stay in the InitializationDirector
	 * singleton after the bundle stops.
	 */
	@Override
	public void stop(BundleContext context)
		 throws Exception{

	}

}
