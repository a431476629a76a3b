/*
 * Hooks the applicant module into the OSGi bundle lifecycle. On start it publishes a Guice module
 * as a service and queues the plus-file initializer with the shared initialization director. Stop
 * does nothing.
 */
package de.evvomex.invekos.gisap.sl.antragsteller;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{
	@Override
	public void start(BundleContext context) throws Exception
	{
		AbstractModule guiceModule = new AntragstellerUtilSLGuiceModule(); 					
		// Published under the AbstractModule type so that consumers of that service type can
		// install the binding; null passes no service properties.
		context.registerService(AbstractModule.class, guiceModule, null);
	
		InitializationDirector initializationDirector = InitializationDirector.getInstance();
		// registers the plus file initializer with its priority for the "COMMON" group
        initializationDirector.addInitializer(InitializerAntragsstellerPlusProperties.class,
        		-2147483606, new String[] {"COMMON"});
	}
	
	@Override
	public void stop(BundleContext context) throws Exception
	{
	}
}
