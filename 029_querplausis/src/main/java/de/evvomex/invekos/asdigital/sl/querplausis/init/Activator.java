package de.evvomex.invekos.asdigital.sl.querplausis.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{

	/**
	 * The initializers are passed as classes, not instances, so their injected dependencies are
	 * not resolved here. Both get the "FNN" tag.
	 */
	@Override
	public void start(final BundleContext context) throws Exception
	{
		// register Guice Module
		context.registerService(AbstractModule.class, new QuerplausisGuiceModule(), null);
		// add Inititializer which add the Stob Quer Consistency Checks
		InitializationDirector.getInstance().addInitializer(InitializerStobQuerConsistencyChecks.class, -2147483605,
				                                            "FNN");
		// add Inititializer which add the Querpruefungen GA Creators
		InitializationDirector.getInstance().addInitializer(InitializerRegisterQuerpruefungenGaCreators.class, -2147483596,
		                                                    "FNN");
	}

	/**
	 * Nothing to undo here, because OSGi drops services registered through this context when the
	 * bundle stops.
	 */
	@Override
	public void stop(final BundleContext context) throws Exception
	{
	}
}
