/*
 * On bundle start, registers the login Guice module as an OSGi service under AbstractModule,
 * without properties; stop does nothing, leaving the framework to unregister it.
 */
package de.evvomex.invekos.asdigital.login.init;

import com.google.inject.AbstractModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator
implements BundleActivator
{
	@Override
	public void start(BundleContext context)
	throws Exception
	{
		AbstractModule module = new AsDigitalLoginGuiceModule();
		context.registerService(AbstractModule.class, module, null);
	}
	
	@Override
	public void stop(BundleContext context)
	throws Exception
	{
	}
}
