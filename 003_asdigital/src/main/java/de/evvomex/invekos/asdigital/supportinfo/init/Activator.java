/*
 * Hooks the support-info bundle into the application when OSGi starts it. It publishes
 * SupportInfoGuiceModule as an AbstractModule service and enrolls five initializer classes with
 * the shared InitializationDirector, each with an integer rank and a single phase name.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		 // The null argument means the service is registered without properties; offering it under
		 // the AbstractModule type lets code that collects Guice modules from the registry find
		 // it.
		 context.registerService(AbstractModule.class, new SupportInfoGuiceModule(), null);
		
		InitializationDirector.getInstance().addInitializer(InitializerCheckSumTool.class,Integer.MAX_VALUE - 3,new String[] { "MIDLOGIN" });	
		// The three backup initializers share the rank Integer.MIN_VALUE + 42, while the two
		// MIDLOGIN ones use Integer.MAX_VALUE - 3 and Integer.MAX_VALUE.
		InitializationDirector.getInstance().addInitializer(InitializerAutomaticBackups.class,Integer.MIN_VALUE + 42,new String[] { "FNN" });
		InitializationDirector.getInstance().addInitializer(InitializerAutomaticLogsBackup.class,Integer.MIN_VALUE + 42,new String[] { "COMMON" });	
		InitializationDirector.getInstance().addInitializer(InitializerAutomaticLogsBackupOnShutdown.class,Integer.MIN_VALUE + 42,new String[] { "COMMON" });	
		InitializationDirector.getInstance().addInitializer(InitializerSupportInfoAutomation.class,Integer.MAX_VALUE,new String[] { "MIDLOGIN" });
	}

	@Override
	public void stop(BundleContext context) throws Exception {

	}


}
